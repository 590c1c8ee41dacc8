/*
 * Declares the address contract. The outer methods request the saved address, a save, and a city
 * list for a given parent id and level. The nested callback interfaces receive the results, and
 * each is also a LoadingView and a MessageView.
 */
package com.talbetia.brother.contract;

import com.talbetia.brother.model.entity.AddressEntity;
import com.talbetia.brother.model.entity.CityEntity;
import com.talbetia.brother.ui.view2.LoadingView;
import com.talbetia.brother.ui.view2.MessageView;

import java.util.List;

public interface AddressView {
    interface AddressLoadView extends LoadingView, MessageView {

        void onAddressLoadSuccess(AddressEntity addressEntity);
    }

    interface AddressSaveView extends LoadingView, MessageView {

        void onAddressSaveSuccess(AddressEntity addressEntity);

        void onLoadCityListSuccess(List<CityEntity> cityEntities, int level);
    }

    void loadCityList(long parentId, int level);

    void saveAddress(AddressEntity addressEntity);

    void loadAddress();
}
