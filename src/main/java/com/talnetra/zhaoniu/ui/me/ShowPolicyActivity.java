/*
 * Shows either the user agreement or the privacy policy. init reads a type from the "bundle" extra
 * and sets the title: 2 gives the privacy policy, and any other value gives the agreement. getTxt
 * then loads the matching asset file line by line into tv_content.
 */
package com.talnetra.zhaoniu.ui.me;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.base.NewBaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ShowPolicyActivity extends NewBaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.tv_content)
    TextView tv_content;

    private InputStream is; // 文本输入流
    private BufferedReader br; // 缓冲流，读取文本输入流的信息

    private int page_type;
    String content = "";

    @OnClick({R.id.ll_back})
    void close() {
        finish();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_show_policy;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // If the type key is missing, it defaults to 1, which means the agreement.
        page_type = bundle.getInt("type", 1);
        //1:用户协议，2:隐私政策
        if (page_type == 2) {
            toolbar_title.setText("隐私政策");
        } else {
            toolbar_title.setText("用户协议");
        }

        getTxt(page_type);
    }


    private void getTxt(int page_type) {
        try {
            if (page_type == 2) {
                is =
                        getAssets().open("privacy.txt");
            } else {
                is =
                        getAssets().open("agreement.txt");
            }

            br = new BufferedReader(new InputStreamReader(is));
            String line = "";

            // readLine strips line endings, so each line is joined back with "\n". For example,
            // the lines "a" and "b" give "a\nb\n".
            while ((line = br.readLine()) != null) {
                content = content + line + "\n";
            }
        } catch (Exception e) {
            // A read failure is only printed. Whatever text was collected up to that point,
            // possibly none, is still shown.
            e.printStackTrace();
        } finally {
            // Closing the reader closes the asset stream under it.
            try {
                if (br != null) {
                    br.close();
                } else if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        tv_content.setText(content);
    }


}
