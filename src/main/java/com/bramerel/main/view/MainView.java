package com.bramerel.main.view;

import com.bramerel.common.util.advertisement.Advertisement;
import com.bramerel.main.entity.MarketPrice;

import java.util.List;

/**
 * Display callbacks that receive advertisements, market prices and the current privacy policy
 * version.
 */
public interface MainView {
    void showAdvertisement(List<Advertisement> list);

    void refashPrice(List<MarketPrice> lists);

    void showPolicy(int version);
}
