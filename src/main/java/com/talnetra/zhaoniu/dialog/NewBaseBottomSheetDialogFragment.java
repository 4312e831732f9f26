/*
 * Base class for bottom-sheet dialog fragments. A subclass supplies the layout id and init; the
 * view is inflated, ButterKnife binds fields to it, and init runs once the view exists. execute
 * runs a FragmentTask: the task builds an Observable from an empty parameter map and the
 * ApiService, the request runs on the io scheduler, and results arrive on the main thread in
 * postResult. HTTP errors go through an error callback to errorResult on the UI thread, while
 * stream errors reach errorResult only when isSplashShow is true. The RetrofitManager obtained in
 * the constructor is disposed in onDestroy.
 */
package com.talnetra.zhaoniu.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.talnetra.zhaoniu.model.Result;
import com.talnetra.zhaoniu.net.ApiService;
import com.talnetra.zhaoniu.net.NetSubscribe;
import com.talnetra.zhaoniu.net.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义弹窗的基类
 */
public abstract class NewBaseBottomSheetDialogFragment extends BottomSheetDialogFragment {
    /**
     * Obtained once in the constructor and used by every execute call and by onDestroy.
     */
    RetrofitManager retrofitManager;
    /**
     * Defaults to false. When it is false, a stream error goes only to NetSubscribe's own onError
     * handling and the task is not told.
     */
    public boolean isSplashShow;

    public NewBaseBottomSheetDialogFragment() {
        retrofitManager = RetrofitManager.getInstance();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Supplies FixHeightBottomSheetDialog with the fragment's current theme instead of the
        // default bottom-sheet dialog.
        return new FixHeightBottomSheetDialog(getContext(), getTheme());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view to the container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding happens before the view is returned, so bound fields are ready when init runs
        // from onViewCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(savedInstanceState);
    }

    /**
     * 调用框架自带异步处理
     */
    public <D> void execute(final FragmentTask<D> fragmentTask) {
        // doInBackground receives a fresh empty map to fill and only builds the Observable.
        // Nothing is sent until subscribe is called below.
        Observable<Result<D>> observable = fragmentTask.doInBackground(new HashMap<>(), retrofitManager.apiService);
        // The error callback is set on the thread that runs the request (below), so only this task
        // gets its HTTP errors; once the fragment is detached getActivity() is null and it is dropped.
        final RetrofitManager.ErrorHttpCallBack errorHttpCallBack = new RetrofitManager.ErrorHttpCallBack() {
            @Override
            public void errorCallback(final int errorCode, final String message) {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // errorResult is posted to the UI thread because the error callback may arrive on
                // the request thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragmentTask.errorResult(errorCode, message);
                    }
                });
            }
        };
        retrofitManager.withListener(observable, errorHttpCallBack)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscribe<Result<D>>(getContext()) {
                    @Override
                    public void onNext(Result<D> dResult) {
                        fragmentTask.postResult(dResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // NetSubscribe's handling runs first. If isSplashShow is true, the task
                        // then also gets the fixed pair code 400 and message "error", not the real
                        // cause.
                        super.onError(e);
                        if (isSplashShow) {
                            fragmentTask.errorResult(400, "error");
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposal happens after the fragment itself is destroyed, on the same manager every
        // execute call used.
        retrofitManager.dispose();
    }

    /**
     * 显示Toast
     */
    public void showToast(String str) {
        // Uses getContext(), so it is meant for while the fragment is attached.
        Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
    }


    /**
     * 对外提供layoutId
     */
    public abstract int getLayoutId();

    /**
     * 页面初始化方法
     */
    public abstract void init(Bundle savedInstanceState);

    /**
     * 异步任务接口
     */
    public interface FragmentTask<D> {
        /**
         * Builds the request from the given map and service. postResult and errorResult are both
         * called on the main thread.
         */
        Observable<Result<D>> doInBackground(Map<String, Object> params, ApiService apiService);

        void postResult(Result<D> result);

        void errorResult(int code, String message);
    }
}
