/*
 * Shows a dialog offering an app update and then fakes a download with a timer-driven progress
 * bar. onCreate inflates the layout, finds the views, sizes the window and fills in a fixed list
 * of text lines. isNeedUpdate must be set before the first show for the text to reflect it. Cancel
 * reports code 3 or 1 to the listener, depending on isNeedUpdate, and closes the dialog. OK
 * reports code 2, swaps the prompt for the progress bar and starts the timer. The timer adds 5
 * each second and dismisses the dialog at 100.
 */
package com.talnetra.zhaoniu.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.listener.DialogClickListener;
import com.talnetra.zhaoniu.utils.LogS;

import java.util.Timer;
import java.util.TimerTask;

public class UpDateApkDialog extends Dialog implements View.OnClickListener{
    /**
     * Optional; every callback site checks it for null first.
     */
    DialogClickListener dialogClickListener;
    private TextView tv_title,tv_content,tv_cancle,tv_ok,tv_version,tv_show_update;
    private LinearLayout ll_content,ll_b;
    private RelativeLayout ll_bar,ll_up;
    private ProgressBar progress;
    /**
     * Used as the context for the text lines built in addContent and for reading their color
     * resource.
     */
    private Activity mActivity;
    /**
     * Set by the caller before the dialog shows; it decides the cancel callback type and the shown
     * text.
     */
    private boolean isNeedUpdate;

    public void setNeedUpdate(boolean isNeedUpdate) {
        this.isNeedUpdate = isNeedUpdate;
    }

    public void setDialogClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    public UpDateApkDialog(Context context, Activity mActivity) {
        super(context);
        this.mActivity = mActivity;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag hides the status bar while the dialog's window is showing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_apk_layout);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_cancle = findViewById(R.id.tv_cancle);
        tv_ok = findViewById(R.id.tv_ok);
        tv_version = findViewById(R.id.tv_version);

        ll_b = findViewById(R.id.ll_b);
        ll_content = findViewById(R.id.ll_content);
        ll_up = findViewById(R.id.ll_up);
        ll_bar = findViewById(R.id.ll_bar);
        tv_show_update = findViewById(R.id.tv_show_update);
        progress = findViewById(R.id.progress);
        tv_cancle.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        initSizeView();
        initData();
        tv_title.setText("更新提示");
        tv_show_update.setText("是否需要强制更新："+(isNeedUpdate?"是":"否"));
        addUpdateContent("");
    }

    /**
     * The views are only looked up in onCreate, so this and setKnowTitle work only after the
     * dialog has been shown.
     */
    public void setAllTitle(String title,String cancel,String ok){
        tv_content.setText(title);
        tv_cancle.setText(cancel);
        tv_ok.setText(ok);
    }

    /**
     * Hides the whole button row, so neither cancel nor OK is visible afterwards.
     */
    public void setKnowTitle(String title){
        tv_content.setText(title);
        ll_b.setVisibility(View.GONE);
    }
    /**
     * Ignores its argument and appends four fixed lines; ll_content is never cleared, so a second
     * call adds the same lines again.
     */
    public void addUpdateContent(String content){
        addContent("1 本《APP平台用户服务协议》文本");
        addContent("2 平台隐私政策：朝牛APP非常重视您的个人信息和隐私的保护，在具体服务中进行的个人信息的收集");
        addContent("3 具体服务的服务条款：您的朝牛APP平台账号一经注册，即可凭该账号按规定享受朝牛APP平台上的各项丰富的服务");
        addContent("4 专项商品或服务规则。为更好地提升用户体验，朝牛APP在若干具体专项商品或服务中特别制定了详细的规则，供各方遵守");
    }

    public void addContent(String content){
        // Each line becomes a new TextView at 13sp in text_color1, appended below the earlier ones
        // in call order.
        TextView textView = new TextView(mActivity);
        textView.setText(content);
        textView.setTextColor(mActivity.getResources().getColor(R.color.text_color1));
        textView.setTextSize(13);
        ll_content.addView(textView);
    }

    private void initSizeView(){
        Window dialogWindow = getWindow();
        // setLayout below replaces this height with WRAP_CONTENT, so the window ends up full width
        // and as tall as its content.
        dialogWindow.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
        // A transparent window background leaves only the layout's own drawing visible.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);

    }
    private void initData(){
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The json argument is always empty; only the code tells the listener apart: 3 when
            // the update is forced, 1 otherwise.
            case R.id.tv_cancle:
                if(dialogClickListener != null){
                    if(isNeedUpdate) {
                        dialogClickListener.toDialogClick(3, "");
                    }else {
                        dialogClickListener.toDialogClick(1, "");
                    }
                }
                // The dialog closes on cancel whether or not a listener is set, and its timer stops.
                timer.cancel();
                dismiss();
                break;
            case R.id.tv_ok:
                if(dialogClickListener != null){
                    dialogClickListener.toDialogClick(2, "");
                }
                // Replaces the prompt area with the progress bar before the first tick arrives.
                ll_up.setVisibility(View.GONE);
                ll_bar.setVisibility(View.VISIBLE);
                updateBarLength();
                break;
            default:
                break;
        }

    }

    /**
     * One Timer per dialog instance; its task runs on the Timer's own thread, not the UI thread.
     */
    Timer timer = new Timer();
    /**
     * Progress value from 0 to 100; it is never reset, so the instance counts up only once.
     */
    int currLength = 0;
    public void updateBarLength(){
        //更新进度
        tv_title.setText("下载新版本");
        progress.setProgress(currLength);
        // The first tick comes after 1000 ms, then one every 1000 ms; at 5 per tick, 100 is
        // reached on the 20th tick, about 20 seconds in.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                currLength+=5;
                LogS.i("==- currLength  "+currLength);
                progress.setProgress(currLength);
                // Using >= also stops the timer if the count steps past 100, not only when it
                // lands on it exactly.
                if(currLength>=100){
                    timer.cancel();
                    dismiss();
                }

            }
        },1000,1000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key means only the buttons or the finished timer close the dialog;
        // other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
