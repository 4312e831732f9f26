/*
 * Base for activities that show one layout and fetch data through a shared RetrofitManager.
 * onCreate sets the layout from getLayoutId(), binds ButterKnife views and then calls the
 * subclass's init, so views are ready when init runs. execute lets an ActivityTask build its
 * request, attaches an HTTP error listener through withListener, runs the request on the io
 * scheduler and returns the result to postResult on the main thread.
 */
package com.talnetra.zhaoniu.base;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talnetra.zhaoniu.model.Result;
import com.talnetra.zhaoniu.net.ApiService;
import com.talnetra.zhaoniu.net.NetSubscribe;
import com.talnetra.zhaoniu.net.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public abstract class NewBaseActivity extends AppCompatActivity {

    RetrofitManager retrofitManager = RetrofitManager.getInstance();
    private Unbinder mBind;
    /**
     * False unless a subclass sets it; execute reads it only when a request fails.
     */
    public boolean isSplashShow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Must follow setContentView, since binding looks up views in the layout just set, and
        // precede init, which uses them.
        mBind = ButterKnife.bind(this);

        init(savedInstanceState);



    }

    public abstract int getLayoutId();

    public abstract void init(Bundle savedInstanceState);

    public interface ActivityTask<T> {
        Observable<Result<T>> doInBackground(Map<String, Object> map, ApiService apiService);

        void errorResult(int errorCode,String errorInfo);

        void postResult(Result<T> result);
    }

    /**
     * The error listener is set on the thread that runs the request, so each task gets the HTTP
     * error callbacks of its own request.
     */
    public <T> void execute(ActivityTask<T> activityTask) {
        // doInBackground runs on the calling thread with a new, empty map; only the subscription
        // moves to io.
        Observable<Result<T>> observable = activityTask.doInBackground(new HashMap<String, Object>(), retrofitManager.apiService);

        final RetrofitManager.ErrorHttpCallBack errorHttpCallBack = new RetrofitManager.ErrorHttpCallBack() {
            @Override
            public void errorCallback(int errorCode,String errorInfo) {
                // The listener is called on the request's thread, so the error is posted to the UI
                // thread before errorResult runs.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activityTask.errorResult(errorCode,errorInfo);
                    }
                });
            }
        };
        retrofitManager.withListener(observable, errorHttpCallBack)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscribe<Result<T>>(this) {
                    @Override
                    public void onNext(@NonNull Result<T> result) {
                        activityTask.postResult(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // With isSplashShow true, every error, whatever its kind, is also passed
                        // to errorResult as code 400 with message "error"; otherwise this path
                        // leaves the task alone after NetSubscribe's handling.
                        if (NewBaseActivity.this.isSplashShow) {
                            activityTask.errorResult(400,"error");
                        }
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


}
