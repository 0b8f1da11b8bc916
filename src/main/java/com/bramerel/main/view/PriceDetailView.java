/*
 * Callbacks for a price detail display, which receives a MarketSetSort, PriceItem lists with an
 * average string, two date-title strings and an ErrorMesg result.
 */
package com.bramerel.main.view;

import com.bramerel.entity.ErrorMesg;
import com.bramerel.main.entity.MarketSetSort;
import com.bramerel.main.entity.PriceItem;

import java.util.List;

public interface PriceDetailView {
    void showInfo(MarketSetSort marketSetSort);
    void refashPriceView(List<PriceItem> priceItems,String avg);
    void setDateTitle(String sd, String ed);
    void showResult(ErrorMesg errorMesg);
}
