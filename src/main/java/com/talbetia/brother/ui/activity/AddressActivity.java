/*
 * Edits one delivery address. It loads the saved address through AddressPresenter, lets the user
 * pick a province, city and district from three chained wheels, then validates the form, saves it
 * and returns the saved entity to the caller as an activity result. Wheel data arrives in
 * onLoadCityListSuccess by level flag, and each level requests the next level for its first entry,
 * so opening the picker cascades from flag 1 to 2 to 3. The chosen district becomes the city
 * field, which saveAddress requires and stores. A user who is not logged in is sent to
 * LoginActivity, and this screen closes.
 */
package com.talbetia.brother.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbetia.brother.R;
import com.talbetia.brother.contract.AddressView;
import com.talbetia.brother.ui.presenter.AddressPresenter;
import com.talbetia.brother.util.ToastUtils;
import com.talbetia.brother.util.PhoneUtils;
import com.talbetia.brother.model.entity.AddressEntity;
import com.talbetia.brother.model.entity.CityEntity;
import com.talbetia.brother.ui.view.wheel.ArrayWheelAdapter;
import com.talbetia.brother.ui.view.wheel.OnWheelChangedListener;
import com.talbetia.brother.ui.view.wheel.WheelView;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

public class AddressActivity extends BaseActivity implements
        AddressView.AddressSaveView,
        AddressView.AddressLoadView {

    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.edit_address)
    EditText editAddress;

    @BindView(R.id.rg_sex)
    RadioGroup radioGroup;

    @BindView(R.id.layout_wheel_root)
    View layoutWheelRoot;

    @BindView(R.id.wheel_view_p)
    WheelView wheelViewP;
    @BindView(R.id.wheel_view_c)
    WheelView wheelViewC;
    @BindView(R.id.wheel_view_d)
    WheelView wheelViewD;

    @BindView(R.id.btn_save_address)
    View btnSave;

    private AddressEntity address;//当前地址
    private CityEntity city;//选择的市/区

    private String[] pItems;//省份数组
    private String[] cItems;//城市数组
    private String[] dItems;//区县数组

    private List<CityEntity> pList;//省份list
    private List<CityEntity> cList;//城市list
    private List<CityEntity> dList;//区县list

    /**
     * These are the indexes of the selected entry in each wheel and the IDs of those entries. pid
     * stays 0 until the first province list arrives, which is how onLoadCityListSuccess fills the
     * province wheel only once.
     */
    private int pIndex, cIndex, dIndex;
    private long pid, cid, did;

    private AddressView addressPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);

        // The presenter is created only in the logged-in branch, so nothing loads for a user who
        // is being sent to login.
        if (!isLogin()) {
            launch(LoginActivity.class);
            finish();
        } else {
            setupView();

            //获取地址信息
            addressPresenter = new AddressPresenter(this, this);
            loadAddress();
        }
    }

    private void setupView() {
        wheelViewP.setScrollingListener(wheelChangedListener);
        wheelViewC.setScrollingListener(wheelChangedListener);
    }

    @OnClick({R.id.iv_top_bar_left, R.id.tv_city, R.id.btn_save_address,
            R.id.layout_wheel_root, R.id.layout_wheel, R.id.tv_ok})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bar_left:
                finish();
                break;
            case R.id.tv_city://所在城市
                showCityChoiceUI();
                break;
            case R.id.btn_save_address:
                saveAddress();//保存地址
                break;
            case R.id.layout_wheel_root:
                btnSave.setVisibility(View.VISIBLE);
                layoutWheelRoot.setVisibility(View.GONE);
                break;
            case R.id.tv_ok:
                btnSave.setVisibility(View.VISIBLE);
                layoutWheelRoot.setVisibility(View.GONE);

                // OK fills the city text only when all three levels have items. The province and
                // city indexes come from the scroll listener, but the district index is read here
                // because only the first two wheels get a listener in setupView.
                if (pItems != null && cItems != null && dItems != null) {
                    dIndex = wheelViewD.getCurrentItem();

                    tvCity.setText(String.format("%s-%s-%s",
                            pItems[pIndex],
                            cItems[cIndex],
                            dItems[dIndex]));

                    // The selected district entity becomes city; saveAddress requires it and
                    // stores its id as the city ID.
                    city = dList.get(dIndex);
                    if (address == null) address = new AddressEntity();
                }
                break;
        }
    }

    private void loadAddress() {
        addressPresenter.loadAddress();
    }

    //保存地址
    private void saveAddress() {
        // The checks run in order: name, sex, phone format, city, address. The first failure shows
        // its toast and returns without saving.
        String name = editName.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showToast("请输入联系人姓名");
            return;
        }

        String sex = choiceSex();
        if (StringUtils.isEmpty(sex)) {
            ToastUtils.showToast("请选择性别");
            return;
        }

        String phone = editPhone.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入联系人电话");
            return;
        }

        if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }

        String city = tvCity.getText().toString().trim();
        // Text alone is not enough: a city entity must also be set, either from the loaded address
        // or from the picker's OK.
        if (StringUtils.isEmpty(city) || this.city == null) {
            ToastUtils.showToast("请选择省市区");
            return;
        }

        String address = editAddress.getText().toString().trim();
        if (StringUtils.isEmpty(address)) {
            ToastUtils.showToast("请输入联系地址");
            return;
        }

        // The loaded entity is reused when there is one, so any of its fields not set below keep
        // their loaded values.
        if (this.address == null) this.address = new AddressEntity();
        this.address.setName(name);
        this.address.setPhone(phone);
        this.address.setSex(sex);
        this.address.setAddress(address);
        this.address.setCity(this.city);
        this.address.setCityId(this.city.getId() + "");

        //保存地址
        addressPresenter.saveAddress(this.address);
    }

    private String choiceSex() {
        String sex = "";//性别
        // Returns an empty string when neither button is checked, and saveAddress treats that as
        // missing.
        int checkedId = radioGroup.getCheckedRadioButtonId();//根据选中的ID判断性别
        switch (checkedId) {
            case R.id.rbtn_sex_man:
                sex = "先生";
                break;
            case R.id.rbtn_sex_women:
                sex = "女士";
                break;
        }

        return sex;
    }

    private void setChoice(String sex) {
        // Any sex value other than these two leaves the radio group unchanged.
        if (StringUtils.equalsIgnoreCase(sex, "先生")) {
            radioGroup.check(R.id.rbtn_sex_man);
        } else if (StringUtils.equalsIgnoreCase(sex, "女士")) {
            radioGroup.check(R.id.rbtn_sex_women);
        }
    }

    //地址加载成功
    @Override
    public void onAddressLoadSuccess(AddressEntity address) {
        if (address != null) {
            editName.setText(address.getName());
            editPhone.setText(address.getPhone());
            editAddress.setText(address.getAddress());

            city = address.getCity();
            tvCity.setText(buildDisplayCity(city));
            setChoice(address.getSex());

            this.address = address;
        }
    }

    //拼接地址
    private String buildDisplayCity(CityEntity c) {
        // Builds the text from the district upward by inserting each parent and a dash at the
        // front. For example, "B" with parent "A" and grandparent "P" gives "P-A-B", a city
        // without parents gives just its name, and null gives "".
        StringBuilder display = new StringBuilder();

        if (c != null) {
            display.append(c.getName());

            CityEntity pc = c.getParentCity();
            if (pc != null) {
                display.insert(0, "-");
                display.insert(0, pc.getName());

                CityEntity ppc = pc.getParentCity();
                if (ppc != null) {
                    display.insert(0, "-");
                    display.insert(0, ppc.getName());
                }
            }
        }

        return display.toString();
    }

    //保存成功
    @Override
    public void onAddressSaveSuccess(AddressEntity address) {
        Intent intent = getIntent();

        // When the presenter returns no entity, the locally filled one is returned instead, on the
        // launching intent under "AddressInfo".
        if (address == null) {
            address = this.address;
        }

        if (address != null) intent.putExtra("AddressInfo", address);

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onLoadCityListSuccess(List<CityEntity> cities, int flag) {
        // Flag 1 is the province level. The wheel is filled only on the first load, while pid is
        // still 0, and every call then requests the city level for the current pid.
        if (flag == 1) {
            //省级数据
            pList = cities;
            if (pid == 0 && cities != null && cities.size() > 0) {
                pIndex = 0;
                pid = cities.get(0).getId();
                pItems = buildItems(cities);
                wheelViewP.setAdapter(new ArrayWheelAdapter<>(pItems));
                wheelViewP.setCurrentItem(pIndex);
            }

            addressPresenter.loadCityList(pid, 2);
        } else if (flag == 2) {
            // Each non-empty city list resets the city wheel to its first entry and requests that
            // entry's districts, so a province change refreshes both lower wheels.
            cList = cities;
            if (cities != null && cities.size() > 0) {
                cIndex = 0;
                cItems = buildItems(cities);
                cid = cities.get(0).getId();
                wheelViewC.setAdapter(new ArrayWheelAdapter<>(cItems));
                wheelViewC.setCurrentItem(cIndex);
            }

            addressPresenter.loadCityList(cid, 3);
        } else {
            dList = cities;
            // An empty list leaves no district to pick, so the earlier items go and OK only hides the
            // picker.
            dItems = null;
            if (cities != null && cities.size() > 0) {
                did = cities.get(0).getId();

                dItems = buildItems(cities);
                dIndex = 0;
                wheelViewD.setAdapter(new ArrayWheelAdapter<>(dItems));
                wheelViewD.setCurrentItem(dIndex);
            }
        }
    }

    //获取市/区成功
    public void onGetCitySuccess(CityEntity city) {
        if (city != null) this.city = city;
    }


    private String[] buildItems(List<CityEntity> cities) {
        // Items keep the list order, so a wheel index picks the same entry from the matching
        // entity list.
        String[] items = new String[cities.size()];

        for (int i = 0; i < cities.size(); i++) {
            items[i] = cities.get(i).getName();
        }

        return items;
    }

    //滚轮监听器
    private OnWheelChangedListener wheelChangedListener = new OnWheelChangedListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // A lower level is reloaded only when the settled index differs from the stored one,
            // so scrolling back to the same entry sends no request. A province change reloads the
            // cities, which in turn reload the districts.
            int currentIndex = wheel.getCurrentItem();
            if (wheel == wheelViewP) {
                if (currentIndex != pIndex) {
                    pIndex = currentIndex;
                    pid = pList.get(currentIndex).getId();
                    addressPresenter.loadCityList(pid, 2);
                }
            } else if (wheel == wheelViewC) {
                if (currentIndex != cIndex) {
                    cIndex = currentIndex;
                    cid = cList.get(currentIndex).getId();
                    addressPresenter.loadCityList(cid, 3);
                }
            }
        }
    };


    private void showCityChoiceUI() {
        btnSave.setVisibility(View.GONE);
        layoutWheelRoot.setVisibility(View.VISIBLE);

        // Provinces are requested only while pList is unset, with parent ID 1 and flag 1; later
        // openings reuse the filled wheels.
        if (pList == null) {
            addressPresenter.loadCityList(1L, 1);
        }
    }
}
