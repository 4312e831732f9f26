/*
 * Lets the user enter or edit a delivery address and sends it to the server. init reads a bundle
 * whose type picks the mode: 2 fills the form from the passed AddressInfo and saves with
 * putAddress, and any other value saves with addAddress. Tapping the region field starts a chain
 * of requests: getProvinceInfo loads provinces and then the first province's cities, getCityInfo
 * loads that city's areas, and getAreaInfo ends in showAddress, which opens the picker. The
 * parallel name and id lists, the current wheel indexes and the picked ids are shared by these
 * callbacks, and each successful load clears and refills its own level. A successful save posts an
 * AddressChange event and closes the screen.
 */
package com.talnetra.zhaoniu.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.base.NewBaseActivity;
import com.talnetra.zhaoniu.common.AppConfig;
import com.talnetra.zhaoniu.model.Result;
import com.talnetra.zhaoniu.model.bean.AddressInfo;
import com.talnetra.zhaoniu.model.bean.AreaInfo;
import com.talnetra.zhaoniu.model.evenbusbean.AddressChange;
import com.talnetra.zhaoniu.net.ApiService;
import com.talnetra.zhaoniu.utils.SPUtils;
import com.talnetra.zhaoniu.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class ChooseAddressActivity extends NewBaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.toolbar_back_text)
    TextView toolbar_back_text;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.add_address)
    TextView add_address;
    @BindView(R.id.iv_select)
    ImageView iv_select;

    private AddressInfo addressInfo;
    private boolean isChangeAddress;

    @OnClick(R.id.ll_back)
            //关闭
    void close() {
        finish();
    }

    @OnClick(R.id.add_address)
    //选择城市
    void addAddress() {
        // Resetting both indexes matches the chain about to run, which always loads the first
        // province's cities and the first city's areas, so showAddress preselects position 0 on
        // each wheel.
        currProvinceIndex = 0;
        currCityIndex = 0;
        getProvinceInfo();
    }

    /**
     * 1 marks the address as default; the click below switches it to 0, and any other value
     * switches it to 1. setViewDatas seeds it from the stored address, and the save sends it as
     * IsDefault.
     */
    private int isDefault;

    @OnClick(R.id.ll_select_default)
    //是否为默认
    void chooseDefAddress() {
        if (isDefault == 0) {
            isDefault = 1;
        } else {
            isDefault = 0;
        }
        iv_select.setImageResource(isDefault == 1 ? R.drawable.icon_select_red : R.drawable.icon_notselected);
    }

    @OnClick(R.id.tv_save_address)
    //保存地址
    void toSaveAddress() {
        // Checks run in order and stop at the first failure with a toast: name, phone, region
        // label, then detail line.
        String name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请填写您的姓名");
            return;
        }
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入您的手机号");
            return;
        }
        // The only format rule on the phone is a leading 1, so for example "12" passes and "21" is
        // rejected.
        if (!phone.startsWith("1")) {
            ToastUtils.showToast("手机号不正确");
            return;
        }
        // The region check reads the label text. In edit mode setViewDatas fills it, so an
        // untouched edit passes. In add mode only a confirmed pick fills it, so the picked ids are
        // set before any save.
        if (TextUtils.isEmpty(add_address.getText().toString().trim())) {
            ToastUtils.showToast("请选择收货地址");
            return;
        }
        String deliverAddressStr = et_address.getText().toString().trim();
        if (TextUtils.isEmpty(deliverAddressStr)) {
            ToastUtils.showToast("请填写详情收货地址");
            return;
        }
        toSaveAddress(name, phone, deliverAddressStr);
    }

    /**
     * 2 means editing addressInfo; the bundle default of 1 means adding a new address.
     */
    private int page_type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_address;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        toolbar_title.setText("地址管理");
        // The extra must be present: getBundleExtra returns null when it is absent, and the next
        // line would then throw.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // May be null in add mode; it is only read when page_type is 2.
        addressInfo = (AddressInfo) bundle.getSerializable("item");
        page_type = bundle.getInt("type", 1);
        if (page_type == 2) {
            setViewDatas();
        }
        // The picker is handed the three name lists once here, while they are still empty; later
        // loads clear and refill these same list objects and never assign new ones.
        showOptionsPicker();
        pvOptions.setNPicker(ProvinceItems, CityItems, AreaItems);
    }

    /**
     * Fills each non-empty field and puts its cursor at the end of the text. The region label
     * joins the three stored names with no separator, and the default icon follows the stored
     * flag.
     */
    private void setViewDatas() {
        if (addressInfo != null) {
            if (!TextUtils.isEmpty(addressInfo.getName())) {
                et_name.setText(addressInfo.getName());
                et_name.setSelection(addressInfo.getName().length());
            }
            if (!TextUtils.isEmpty(addressInfo.getPhone())) {
                et_phone.setText(addressInfo.getPhone());
                et_phone.setSelection(addressInfo.getPhone().length());
            }
            if (!TextUtils.isEmpty(addressInfo.getDeliverAddress())) {
                et_address.setText(addressInfo.getDeliverAddress());
                et_address.setSelection(addressInfo.getDeliverAddress().length());
            }
            add_address.setText(addressInfo.getProvinceName() + addressInfo.getCityName() + addressInfo.getDistrictName());
            isDefault = addressInfo.getIsDefault();
            iv_select.setImageResource(isDefault == 1 ? R.drawable.icon_select_red : R.drawable.icon_notselected);
        }
    }

    ///地区选择
    private List<String> ProvinceItems = new ArrayList<>();
    private List<String> CityItems = new ArrayList<>();
    private List<String> AreaItems = new ArrayList<>();

    /**
     * Each id list runs parallel to the name list above it: the id at index i belongs to the name
     * at index i, because both are filled in the same loop.
     */
    private List<String> ProvinceItems_id = new ArrayList<>();
    private List<String> CityItems_id = new ArrayList<>();
    private List<String> AreaItems_id = new ArrayList<>();

    /**
     * Wheel positions of the currently loaded province and city; the change listener compares them
     * with the new positions to tell which wheel moved.
     */
    private int currProvinceIndex = 0;
    private int currCityIndex = 0;
    OptionsPickerView pvOptions;

    /**
     * The region ids confirmed in the picker, taken when it is confirmed: the id lists are refilled
     * whenever the picker loads another province or city. 0 where that level's list is empty.
     */
    private Object ProvinceId = 0;
    private Object CityId = 0;
    private Object DistrictId = 0;

    public void showOptionsPicker() {
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Once set, the save uses the picked ids instead of the stored ids from
                // addressInfo.
                isChangeAddress = true;
                // Each index is checked against its list, so a level with no entries yields 0. For
                // example, if a city returned no areas, AreaItems_id is empty and DistrictId
                // becomes 0 for any options3.
                ProvinceId = ProvinceItems_id.size() > options1 ? ProvinceItems_id.get(options1) : 0;
                CityId = CityItems_id.size() > options2 ? CityItems_id.get(options2) : 0;
                DistrictId = AreaItems_id.size() > options3 ? AreaItems_id.get(options3) : 0;
                // A city whose areas came back empty still shows the picker: that level is left out.
                add_address.setText(ProvinceItems.get(options1)
                        + (CityItems.size() > options2 ? CityItems.get(options2) : "")
                        + (AreaItems.size() > options3 ? AreaItems.get(options3) : ""));
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
                // Only one level reloads per change. A new province resets the city index and
                // reloads cities, which then loads the first city's areas. A new city on the same
                // province reloads areas. A move on the area wheel alone loads nothing.
                if (currProvinceIndex != options1) {
                    currProvinceIndex = options1;
                    currCityIndex = 0;
                    getCityInfo(ProvinceItems_id.get(currProvinceIndex));
                } else {
                    if (currCityIndex != options2) {
                        currProvinceIndex = options1;
                        currCityIndex = options2;
                        getAreaInfo(CityItems_id.get(currCityIndex));
                    }
                }
            }
        }).setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("城市选择")
                .setSubCalSize(18)
                .setTitleSize(21)
                .setTitleColor(getResources().getColor(R.color.white))
                .setSubmitColor(getResources().getColor(R.color.white))
                .setCancelColor(getResources().getColor(R.color.line_color))
                .setTitleBgColor(getResources().getColor(R.color.colorPrimary))
                .setTextColorCenter(getResources().getColor(R.color.text_333))
                .setTextColorOut(getResources().getColor(R.color.text_color2))
                .setBgColor(getResources().getColor(R.color.line_hint))
                .setContentTextSize(18)
                .setLabels("省", "市", "区")
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(1, 1, 1)
                .setOutSideCancelable(true)
                .isDialog(true)
                .isRestoreItem(true)
                .build();
    }

    /**
     * 添加地址
     */
    public void toSaveAddress(String name, String phone, String deliverAddressStr) {
        // doInBackground builds the request body; postResult and errorResult handle the outcome on
        // the screen.
        execute(new ActivityTask<Object>() {
            @Override
            public Observable<Result<Object>> doInBackground(Map<String, Object> params, ApiService api) {
                // The user id comes from stored preferences, with 0 when none is saved.
                params.put("UserId", SPUtils.get().getInt(AppConfig.USERID, 0));
                params.put("Name", name);
                params.put("Phone", phone);
                // An edit with no new pick resends the address's stored region ids; otherwise the
                // ids taken when the picker was confirmed are sent.
                if (page_type == 2 && !isChangeAddress) {
                    params.put("ProvinceId", addressInfo.getProvinceId());
                    params.put("CityId", addressInfo.getCityId());
                    params.put("DistrictId", addressInfo.getDistrictId());
                } else {
                    params.put("ProvinceId", ProvinceId);
                    params.put("CityId", CityId);
                    params.put("DistrictId", DistrictId);
                }
                params.put("DeliverAddress", deliverAddressStr);
                params.put("PostCode", "");
                params.put("AddressTag", "");
                params.put("IsDefault", isDefault);
                // The params map, serialized by Gson, becomes the JSON request body for both
                // endpoints.
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(params));
                // Edits update the existing record through its id; adds create a new one.
                if(page_type == 2){
                   return api.putAddress(addressInfo.getId(),body);
                }else {
                   return api.addAddress(body);
                }
            }

            @Override
            public void postResult(Result<Object> result) {
                if (result.success()) {
                    if(page_type == 2){
                        ToastUtils.showToast("修改成功");
                    }else {
                        ToastUtils.showToast("添加成功");
                    }
                    EventBus.getDefault().post(new AddressChange(1, "address"));
                    finish();
                } else {
                    // A failure shows the same add-failure message in both modes, in postResult
                    // and in errorResult.
                    ToastUtils.showToast("添加失败");
                }
            }

            @Override
            public void errorResult(int error_code, String msg) {
                ToastUtils.showToast("添加失败");
            }
        });
    }

    //获取省份信息
    public void getProvinceInfo() {
        execute(new ActivityTask<List<AreaInfo>>() {
            @Override
            public Observable<Result<List<AreaInfo>>> doInBackground(Map<String, Object> params, ApiService api) {
                return api.getProvince();
            }

            @Override
            public void postResult(Result<List<AreaInfo>> result) {
                // Failure or null data leaves the province lists unchanged and stops the chain, so
                // the picker does not open.
                if (result.success() && result.data != null) {
                    List<AreaInfo> pList = result.data;
                    ProvinceItems_id.clear();
                    ProvinceItems.clear();
                    for (int i = 0; i < pList.size(); i++) {
                        ProvinceItems_id.add(pList.get(i).id);
                        ProvinceItems.add(pList.get(i).name);
                    }
                    // An empty province list stops here as well, so showAddress never runs.
                    if (ProvinceItems_id.size() > 0) getCityInfo(ProvinceItems_id.get(0));
                }
            }

            @Override
            public void errorResult(int error_code, String msg) {
                ToastUtils.showToast("获取省份数据出错");
            }
        });
    }

    //获取城市信息
    public void getCityInfo(String pid) {
        execute(new ActivityTask<List<AreaInfo>>() {
            @Override
            public Observable<Result<List<AreaInfo>>> doInBackground(Map<String, Object> params, ApiService api) {
                return api.getCity(pid);
            }

            @Override
            public void postResult(Result<List<AreaInfo>> result) {
                // On success the city lists are always cleared. Null data then leaves them empty
                // and stops without showing the picker.
                if (result.success()) {
                    CityItems_id.clear();
                    CityItems.clear();
                    if (result.data != null) {
                        List<AreaInfo> cList = result.data;
                        for (int i = 0; i < cList.size(); i++) {
                            CityItems_id.add(cList.get(i).id);
                            CityItems.add(cList.get(i).name);
                        }
                        if (CityItems_id.size() > 0) {
                            getAreaInfo(CityItems_id.get(0));
                        } else {
                            AreaItems_id.clear();
                            AreaItems.clear();
                            pvOptions.setSelectOptions(currProvinceIndex, 0, 0);
                        }
                    }
                }
            }

            @Override
            public void errorResult(int error_code, String msg) {
                ToastUtils.showToast("获取城市数据出错");
            }
        });
    }

    //获取区域信息
    public void getAreaInfo(String cid) {
        execute(new ActivityTask<List<AreaInfo>>() {
            @Override
            public Observable<Result<List<AreaInfo>>> doInBackground(Map<String, Object> params, ApiService api) {
                return api.getArea(cid);
            }

            @Override
            public void postResult(Result<List<AreaInfo>> result) {
                // A failed result leaves the area lists as they were, while a successful one with
                // null data leaves them empty.
                if (result.success()) {
                    List<AreaInfo> aList = result.data;
                    AreaItems_id.clear();
                    AreaItems.clear();
                    if (result.data != null) {
                        for (int i = 0; i < aList.size(); i++) {
                            AreaItems_id.add(aList.get(i).id);
                            AreaItems.add(aList.get(i).name);
                        }
                    }
                }
                // showAddress runs whatever the result, so each area load ends by opening the
                // picker if provinces and cities are present.
                showAddress();
            }

            @Override
            public void errorResult(int error_code, String msg) {
                // The previous city's districts are not this city's.
                AreaItems_id.clear();
                AreaItems.clear();
                showAddress();
            }
        });
    }

    /**
     * Opens the picker only when provinces and cities are both loaded, checking in that order and
     * toasting the first empty level. With no areas, only the province and city positions are
     * passed; otherwise the area wheel is set to 0.
     */
    public void showAddress() {
        if (ProvinceItems.size() == 0) {
            ToastUtils.showToast("获取省份数据出错");
        } else if (CityItems.size() == 0) {
            ToastUtils.showToast("获取城市数据出错");
        } else {
            if (AreaItems.size() == 0) {
                pvOptions.setSelectOptions(currProvinceIndex, currCityIndex);
            } else {
                pvOptions.setSelectOptions(currProvinceIndex, currCityIndex, 0);
            }
            pvOptions.show(true);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
