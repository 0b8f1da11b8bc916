package com.bramerel.main.view;

import com.bramerel.common.util.advertisement.Advertisement;
import com.bramerel.main.entity.MarketPrice;

import java.util.List;

/**
 * Display callbacks that receive advertisements, market prices and the total number of policy
 * pages.
 */
public interface MainView {
    void showAdvertisement(List<Advertisement> list);

    void refashPrice(List<MarketPrice> lists);

    void showPolicy(int totalPage);
}
