/*
 * Presenter that loads and saves an address and loads city lists, each through a command submitted
 * with a ResultCallback. Each call shows loading first and hides it in both outcomes. Results
 * reach the view by casting it to the interface the call needs, AddressLoadView or
 * AddressSaveView.
 */
package com.talbetia.brother.ui.presenter;

import android.content.Context;

import com.talbetia.brother.model.entity.AddressEntity;
import com.talbetia.brother.model.entity.CityEntity;
import com.talbetia.brother.model.auth.AddressListCommand;
import com.talbetia.brother.model.auth.AddressSaveCommand;
import com.talbetia.brother.model.auth.CityListCommand;
import com.talbetia.brother.model.command.ResultCallback;
import com.talbetia.brother.ui.base.BasePresenter;
import com.talbetia.brother.contract.AddressView;
import com.talbetia.brother.ui.view2.BaseView;

import java.util.List;

public class AddressPresenter extends BasePresenter implements AddressView {

    public AddressPresenter(Context context, BaseView view) {
        super(context, view);
    }

    @Override
    public void loadAddress() {
        showLoading();
        new AddressListCommand(context, new ResultCallback<List<AddressEntity>>() {
             @Override
             public void onSuccess(List<AddressEntity> models) {
                 hideLoading();
                 AddressEntity address = null;
                 // Only the first address is used, and an empty or null list reports null.
                 if (models != null && models.size() > 0) address = models.get(0);
                 ((AddressLoadView) view).onAddressLoadSuccess(address);
             }

             @Override
             public void onError(int code, String message) {
                 hideLoading();
                 // After the error message, the view still gets onAddressLoadSuccess(null), so it
                 // handles a failure the same way as having no address.
                 handleError(code, message);
                 ((AddressLoadView) view).onAddressLoadSuccess(null);
             }
         }).submit();
    }

    @Override
    public void saveAddress(AddressEntity address) {
        showLoading();
        new AddressSaveCommand(context, address, new ResultCallback<AddressEntity>() {
            @Override
            public void onSuccess(AddressEntity addressEntity) {
               hideLoading();
               ((AddressSaveView) view).onAddressSaveSuccess(addressEntity);
            }

            @Override
            public void onError(int code, String message) {
               hideLoading();
               handleError(code, message);
               // Only views that also implement AddressLoadView are told about a failed save.
               if (view instanceof AddressLoadView) ((AddressLoadView) view).onAddressLoadSuccess(null);
            }
        }).submit();

    }

    @Override
    public void loadCityList(long parentId, int level) {
        showLoading();
        // level is not sent to the command; it is handed back with the list, so a call with level
        // 2 returns (cities, 2).
        new CityListCommand(context, parentId, new ResultCallback<List<CityEntity>>() {
            @Override
            public void onSuccess(List<CityEntity> cityEntities) {
                hideLoading();
                ((AddressSaveView) view).onLoadCityListSuccess(cityEntities, level);
            }

            @Override
            public void onError(int code, String message) {
                hideLoading();
                handleError(code, message);
            }
        }).submit();
    }
}
