/*
 * Loads price history for one market sort and turns it into per-day moving averages and a period
 * average for PriceDetailView. Both loading paths fetch about 60 extra days before the visible
 * range: the date-based loadPriceFromNet asks for them directly, while the count-based one fetches
 * the last records and then getmoredaylist fetches the earlier ones and puts them in front. Each
 * stores the result in priceList and calls refash, which reads priceList and the three
 * moving-average settings initPriceMa puts in maList at construction. beginDate, endDate and
 * marketSortId remember the last date query so a repeat can skip the network.
 */
package com.bramerel.main.presenter;

import android.content.Context;
import android.util.Log;

import com.bramerel.AbstractHttpProxy;
import com.bramerel.common.util.DateFormatUtil;
import com.bramerel.common.util.JsonUtil;
import com.bramerel.common.util.NumFormatUtil;
import com.bramerel.common.util.PreciseCountUtil;
import com.bramerel.main.entity.MarketPrice;
import com.bramerel.main.entity.MarketSetSort;
import com.bramerel.main.entity.Price;
import com.bramerel.main.entity.PriceItem;
import com.bramerel.main.entity.PriceMa;
import com.bramerel.main.view.PriceDetailView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PriceDetailPresenter extends AbstractHttpProxy {
	private PriceDetailView priceView;
	private List<PriceMa> maList = new ArrayList<PriceMa>();
	private List<MarketPrice> priceList;
	String beginDate;
	String endDate;
	String marketSortId;
	public PriceDetailPresenter(Context context, PriceDetailView view) {
		setContext(context);
		priceView = view;
		initPriceMa();
	}

	public void load_market_set_sort(int sortId) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("sortId", sortId + "");
		sendUrlByPost(getInfoUrl("market_price/market_set_sort.htmls"), params, new HttpResponse() {

			@Override
			public void handleData(String dataJson) {

				MarketSetSort marketSetSort = JsonUtil.toObject(dataJson, MarketSetSort.class);
				priceView.showInfo(marketSetSort);
			}
		});

	}
	public void loadPriceFromNet(String marketSortId,String beginDate,String endDate) {
		// Strings are compared by reference, so only the same instances as the previous call reuse
		// the stored priceList.
		if(this.beginDate==beginDate&&this.endDate==endDate&&this.marketSortId==marketSortId){
			//若开始、结束时间都没变，且相同的商品代码，不用加载网络请求
			refash(beginDate);
		}else{
			this.beginDate = beginDate;
			this.endDate = endDate;
			this.marketSortId = marketSortId;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("sortId", marketSortId);
			//开始时间向前推60天，用于计算移动均线
			params.put("beginDate", (DateFormatUtil.parse(beginDate)-getDaysAgo(60))+"");
			params.put("endDate", DateFormatUtil.parse(endDate)+"");
			sendUrlByPost(getInfoUrl("market_price/price_detail.htmls"), params, new HttpResponse() {

				@Override
				public void handleData(String dataJson) {
					priceList = JsonUtil.toListObject(dataJson, MarketPrice.class);
					refash(beginDate);
				}

			});
		}
	}
	/**
	 * 根据时间段统计商品平均价格
	 * @param beginDate 开始时间
	 */
	public void refash(String beginDate){
		List<PriceItem> prices = new ArrayList<PriceItem>();
		try{
			if(priceList!=null&&priceList.size()>0){
				//首先根据传入的数据，计算时间段内的平均值
				Double avg = 0.0;
				int count = 0;
				// The average and rows come only from records on or after beginDate, but the
				// windows below also read earlier indexes.
				for (int i = 0; i < priceList.size(); i++) {
					MarketPrice marketPrice = priceList.get(i);
					if (DateFormatUtil.parse(marketPrice.getDate()) >= DateFormatUtil.parse(beginDate)) {//加载开始时间之前数据并非给用户看，只是用于计算移动均线
						avg += Double.parseDouble(marketPrice.getPrice());
						count++;
						if (maList!=null&&maList.size()>0) {
							PriceItem priceItem = new PriceItem();
							priceItem.setMarketName(marketPrice.getMarketName());
							priceItem.setAlias(marketPrice.getAlias());
							priceItem.setAliasId(marketPrice.getAliasId());
							priceItem.setDate(marketPrice.getDate());
							priceItem.setRange(marketPrice.getRange());
							List<Price> plist = new ArrayList<Price>();
							for (PriceMa pm : maList) {
								Price p = new Price();
								p.setShowstatus(pm.getShowstatus());
								p.setShowindex(pm.getShowindex());
								p.setDate(marketPrice.getDate());
								p.setDay(pm.getDay());
								Double tmAvg = 0.0;
								Double tmUpDown = 0.0;
								// The window counts positions back in priceList from i, so it
								// matches days only when the list runs oldest first.
								for (int j = 0; j < pm.getDay(); j++) {
									// Missing positions before index 0 add nothing, yet the
									// divisor stays pm.getDay(): a 3-day window at index 0 with
									// price 9 gives 9/3 = 3.00.
									try {
										tmAvg += Double.parseDouble(priceList.get(i - j).getPrice());
										tmUpDown += Double.parseDouble(priceList.get(i - j).getUpDown());
									} catch (IndexOutOfBoundsException e) {
										// 超出列表开头的数据不存在，跳过
									}
								}
								p.setPrice(NumFormatUtil.two(PreciseCountUtil.divide(tmAvg, pm.getDay(), 2)));
								p.setUpDown(NumFormatUtil.two(PreciseCountUtil.divide(tmUpDown, pm.getDay(), 2)));
								plist.add(p);
							}
							priceItem.setPriceList(plist);
							prices.add(priceItem);
						}
					}
				}
				// A count of zero means every record fell before beginDate; otherwise prices 10,
				// 11 and 12 give 33/3 = 11.00.
				if(count==0){
					priceView.refashPriceView(prices, "0");
					showToast("该时间段暂未查询到交易日信息，请选择其他时间段查看！");
				} else {
					priceView.refashPriceView(prices, NumFormatUtil.two(PreciseCountUtil.divide(avg, count, 2)));
				}
			} else {
				priceView.refashPriceView(prices, "0");
				showToast("该时间段暂未查询到交易日信息，请选择其他时间段查看！");
			}

		} catch (Exception e){
			priceView.refashPriceView(prices, "0");
			Log.e("统计价格出错：",""+e.getMessage());
			showToast("该时间太过久远，或者时间段内含有错误信息，无法为您显示！");
		}
	}

	private void initPriceMa() {
		// Windows of 1, 3 and 5 records with display positions 1 to 3; only the 1-day one starts
		// shown.
		PriceMa priceMa = new PriceMa();
		priceMa.setDay(1);
		priceMa.setShowindex(1);
		priceMa.setUserId(0);
		priceMa.setShowstatus(PriceMa.SHOWSTATUS_SHOW);
		maList.add(priceMa);

		priceMa = new PriceMa();
		priceMa.setDay(3);
		priceMa.setShowindex(2);
		priceMa.setUserId(0);
		priceMa.setShowstatus(PriceMa.SHOWSTATUS_HIDE);
		maList.add(priceMa);

		priceMa = new PriceMa();
		priceMa.setDay(5);
		priceMa.setShowindex(3);
		priceMa.setUserId(0);
		priceMa.setShowstatus(PriceMa.SHOWSTATUS_HIDE);
		maList.add(priceMa);

	}

	public List<PriceMa> getMaList() {
		// Returns the live list, so changes by the caller affect the next refash.
		return maList;
	}

	public void loadPriceFromNet(final String marketSortId, final int num) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("sortId", marketSortId);
		// num + 1 records are requested so one can be dropped and num remain; num must be at least
		// 1, since list.get(num - 1) is read.
		params.put("num", num+"");
		sendUrlByPost(getInfoUrl("market_price/price_last_num.htmls"), params, new HttpResponse() {

			@Override
			public void handleData(String dataJson) {
				List<MarketPrice> list = JsonUtil.toListObject(dataJson, MarketPrice.class);
				String beginDate;
				String endDate;
				// Any other record count ends here with no view update.
				if(list.size()==(num+1)){
					// With num 5 and six records, a last record dated today leaves indexes 0 to 4;
					// otherwise indexes 1 to 5 are kept.
					if(list.get(num).getDate().equals(DateFormatUtil.day(System.currentTimeMillis()))){
						//最后一条为今日数据时，去掉最后一条
						list = list.subList(0,num);
						beginDate = list.get(0).getDate();
						endDate = list.get(num-1).getDate();
					}else{
						//否则去掉第一条
						list = list.subList(1,num+1);
						beginDate = list.get(0).getDate();
						endDate = list.get(num-1).getDate();
					}
					priceView.setDateTitle(beginDate,endDate);
					//arrayList的长度为需显示天数
					getmoredaylist(list,marketSortId);
				}
			}

		});
	}

	/**
	 * 显示时间段数据统计的方法，计算移动均线时需要更早之前的数据 ,用于无缝拼接

	 * @param list 当前数据列表
	 * @param marketSortId 商品编码
	 */
	public void getmoredaylist(final List<MarketPrice> list,String marketSortId) {
		final String beginDate = list.get(0).getDate();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("sortId", marketSortId);
		//取列表首日之前60天到前一天的数据，用于计算移动均线
		params.put("beginDate", (DateFormatUtil.parse(list.get(0).getDate())-getDaysAgo(60))+"");
		params.put("endDate", (DateFormatUtil.parse(list.get(0).getDate())-getDaysAgo(1))+"");
		sendUrlByPost(getInfoUrl("market_price/price_detail.htmls"), params, new HttpResponse() {

			@Override
			public void handleData(String dataJson) {
				//arraylist的长度为所需长度+移动均线平均所需长度
				priceList = JsonUtil.toListObject(dataJson, MarketPrice.class);
				// The fetched earlier records come first and the shown ones follow, giving refash
				// history for its windows.
				priceList.addAll(list);
				refash(beginDate);
			}

		});
	}

	private int getDaysAgo(int days){
		// Multiplies by 86,400; an int holds this only up to about 24,855 days.
		return days*60*60*24;
	}
	/**
	 * Same day of month, or the last day of a shorter month, months back, plus one day; with months
	 * 2 in January, 0-2 is negative, so 12-2+0=10 gives November of last year.
	 */
	public String getMonthAgo(int months) {
		//得到日历
		Calendar calendar = Calendar.getInstance();
		//当前月
		int currentMonth = calendar.get(Calendar.MONTH);
		int year = calendar.get(Calendar.YEAR);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int lastMonth = currentMonth-months;
		if(lastMonth<0){
			lastMonth = 12-months+currentMonth;
			// The day is set to 1 first so getActualMaximum below reports the target month's
			// length: from 31 March with months 1, February clamps to its last day, and the extra
			// day gives 1 March.
			calendar.set(year-1,lastMonth,1);
		}else{
			calendar.set(year,lastMonth,1);
		}
		// A day past the end of a shorter month becomes its last day.
		calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
		// Adds 24*60*60*1000 milliseconds; the time of day from now is kept.
		return DateFormatUtil.day(calendar.getTimeInMillis()+24*60*60*1000);
	}

	//上个月的时间
	public String getLastMonth() {
		//得到日历
		Calendar calendar = Calendar.getInstance();
		//当前月
		int currentMonth = calendar.get(Calendar.MONTH);
		int year = calendar.get(Calendar.YEAR);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int lastMonth = currentMonth-1;
		if(lastMonth<0){
			lastMonth = 11;
			// Always the first day of the previous month, with January rolling back to December of
			// last year; the time of day is kept.
			calendar.set(year-1,lastMonth,1);
		}else{
			calendar.set(year,lastMonth,1);
		}
		return DateFormatUtil.day(calendar.getTimeInMillis());
	}

}
