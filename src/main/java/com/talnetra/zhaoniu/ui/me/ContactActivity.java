/*
 * Shows the company's contact details fetched from the server. init sets the title and starts one
 * request. When the reply succeeds with at least one Company, the first entry fills five labelled
 * text views; an error is shown as a toast.
 */
package com.talnetra.zhaoniu.ui.me;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.base.NewBaseActivity;
import com.talnetra.zhaoniu.model.Result;
import com.talnetra.zhaoniu.model.bean.Company;
import com.talnetra.zhaoniu.net.ApiService;
import com.talnetra.zhaoniu.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * 联系我们：显示公司的地址、电话、传真、邮编和邮箱。
 */
public class ContactActivity extends NewBaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_fax)
    TextView tv_fax;
    @BindView(R.id.tv_zip_code)
    TextView tv_zip_code;
    @BindView(R.id.tv_email)
    TextView tv_email;

    /**
     * Bound to the back area of the toolbar.
     */
    @OnClick(R.id.ll_back)
    void close() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        toolbar_title.setText("联系我们");
        getCompany();
    }

    private void getCompany() {
        // The endpoint answers with a list of companies, so the task is typed as List<Company>
        // even though only one entry is used.
        execute(new ActivityTask<List<Company>>() {
            @Override
            public Observable<Result<List<Company>>> doInBackground(Map<String, Object> params, ApiService api) {
                return api.getCompany();
            }

            @Override
            public void postResult(Result<List<Company>> result) {
                // If success is false or the list is null or empty, the views keep their layout
                // text and nothing is shown.
                if (result.success() && result.data != null && result.data.size() > 0) {
                    // Only the first company is displayed, and any further entries are ignored.
                    Company company = result.data.get(0);
                    // A null field is printed as the text "null" after its label, because string
                    // concatenation turns null into that word.
                    tv_address.setText("地址：" + company.address);
                    tv_phone.setText("电话：" + company.phone);
                    tv_fax.setText("传真：" + company.fax);
                    tv_zip_code.setText("邮编：" + company.zip_code);
                    tv_email.setText("邮箱：" + company.email);
                }
            }

            @Override
            public void errorResult(int code, String message) {
                // Request errors only produce a toast; the text views stay unchanged.
                ToastUtils.showToast(message);
            }
        });
    }
}
