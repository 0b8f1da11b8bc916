/*
 * Drives the main price screen through a chain of POST requests whose callbacks hand results to
 * MainView. market fetches all markets and passes the first one with id 3 to price, which requests
 * the latest prices for every sort in that market. Only after those prices reach the view does
 * loadAdvertisement fetch the ads for the price page, filter them through
 * Ad_close_listener.removeCloseAd and show the rest. getPolicyVersion stands apart and reports the
 * server's policy version number to the view.
 */
package com.bramerel.main.presenter;

import android.content.Context;

import com.bramerel.AbstractHttpProxy;
import com.bramerel.common.util.JsonUtil;
import com.bramerel.common.util.advertisement.Ad_close_listener;
import com.bramerel.common.util.advertisement.Advertisement;
import com.bramerel.main.entity.Market;
import com.bramerel.main.entity.MarketPrice;
import com.bramerel.main.entity.MarketSort;
import com.bramerel.main.view.MainView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainPresenter extends AbstractHttpProxy {
	private MainView view;

	public MainPresenter(Context context, MainView view) {
		setContext(context);
		this.view = view;
	}

	public void market() {
		Map<String, Object> marketParamrs = new HashMap<String, Object>();

		sendUrlByPost(getInfoUrl("market_price/market.htmls"), marketParamrs, new HttpResponse() {

			@Override
			public void handleData(String dataJson) {

				List<Market> markets = JsonUtil.toListObject(dataJson, Market.class);
				for (Market market : markets) {
					// Only the first market with id 3 is used; if none matches, no price request
					// is sent and the view gets nothing.
					if (market.getId() == 3) {
						price(market);
						break;
					}
				}

			}

		});
	}

	public void price(Market market) {
		StringBuilder sortIdsB = new StringBuilder();
		// A null or empty sort list stops here with a toast, so neither prices nor ads are
		// requested.
		if (market.getSortList() == null || market.getSortList().size() == 0) {
			showToast("数据加载错误，请重新进入！");
			return;
		}
		for (MarketSort sort : market.getSortList()) {
			// Each id gets a leading comma, and substring(1) drops the first one: ids 4 and 7 give
			// ",4,7", sent as "4,7".
			sortIdsB.append(",").append(sort.getId());
		}
		Map<String, Object> marketParamrs = new HashMap<String, Object>();
		marketParamrs.put("marketSortIds", sortIdsB.toString().substring(1));
		sendUrlByPost(getInfoUrl("market_price/market_latest_price.htmls"), marketParamrs, new HttpResponse() {

			@Override
			public void handleData(String dataJson) {
				List<MarketPrice> prices = JsonUtil.toListObject(dataJson, MarketPrice.class);
				MarketPrice price = new MarketPrice();
				// An extra MarketPrice with only aliasId "-1" set is appended after the server's
				// entries, so the view always receives one more item than was returned.
				price.setAliasId("-1");
				prices.add(price);
				view.refashPrice(prices);
				loadAdvertisement();
			}
		});

	}

	public void loadAdvertisement() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("page", Advertisement.PAGE_CJYS_PRICE);
		sendUrlByPost(getInfoUrl("wgt/advertisement/get_ad_info.htmls"), params, new HttpResponse() {
			@Override
			public void handleData(String dataJson) {
				List<Advertisement> ads = JsonUtil.toListObject(dataJson, Advertisement.class);
				if (ads == null)
					ads = new ArrayList<>();
				// A null result was replaced with an empty list above, so the view always gets a
				// non-null list.
				Ad_close_listener.removeCloseAd(ads);
				view.showAdvertisement(ads);
			}
		});
	}

	public void getPolicyVersion() {
		sendUrlByPost(getInfoUrl("wgt/app_info/policy_version.htmls"), null, new HttpResponse() {
			@Override
			public void handleData(String dataJson) {
				Map<String, Object> map = JsonUtil.toObject(dataJson, Map.class);
				// A response without a "version" key throws from toString, and a non-numeric value
				// throws NumberFormatException, so showPolicy is not reached.
				int version = Integer.parseInt(map.get("version").toString());
				view.showPolicy(version);
			}
		});
	}
}
