/*
 * Base for plain fragments with the same request flow as the activity base: a FragmentTask builds
 * an Observable from the shared ApiService, withListener attaches an HTTP error listener, the
 * request runs on the io scheduler and postResult gets the result on the main thread. Views come
 * from getLayoutId() and are bound by ButterKnife before init(view, state) runs. Helpers show and
 * hide a WaitingDialog in the child fragment manager under the tag "WaitingDialog", toast, read
 * trimmed EditText text and finish the host activity.
 */
package com.talnetra.zhaoniu.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.talnetra.zhaoniu.dialog.WaitingDialog;
import com.talnetra.zhaoniu.model.Result;
import com.talnetra.zhaoniu.net.ApiService;
import com.talnetra.zhaoniu.net.NetSubscribe;
import com.talnetra.zhaoniu.net.RetrofitManager;
import com.talnetra.zhaoniu.utils.LogS;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public abstract class NewBaseFragment extends Fragment {
    RetrofitManager retrofitManager = RetrofitManager.getInstance();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binds views to this fragment's fields before onViewCreated calls init, so init can use
        // them.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view, savedInstanceState);
    }

    public abstract int getLayoutId();

    public abstract void init(View view, Bundle savedInstanceState);

    public <D> void execute(FragmentTask<D> fragmentTask) {
        // doInBackground is called on the calling thread with a new, empty map; only the
        // subscription moves to io.
        Observable<Result<D>> observable = fragmentTask.doInBackground(new HashMap<String, Object>(), retrofitManager.apiService);
        // Set on the thread that runs the request (below), so only this task gets its HTTP errors.
        final RetrofitManager.ErrorHttpCallBack errorHttpCallBack = new RetrofitManager.ErrorHttpCallBack() {
            @Override
            public void errorCallback(int errorCode,String errorInfo) {
                // getActivity() returns null once the fragment is detached: a late error is dropped.
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragmentTask.errorResult(errorCode,errorInfo);
                    }
                });
            }
        };
        retrofitManager.withListener(observable, errorHttpCallBack)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscribe<Result<D>>(getContext()) {
                    @Override
                    public void onNext(@NonNull Result<D> result) {
                        LogS.i("NetSubscribe=onNext ");
                        fragmentTask.postResult(result);

                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        retrofitManager.dispose();
    }

    public void showToast(String message) {
        // Uses the application context, which stays valid after the fragment is detached, when
        // getContext() would return null.
        Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void showWaitingDialog(){
        WaitingDialog waitingDialog =  WaitingDialog.getInstance();
        // Shown under the tag that dismissWaitingDialog looks up; changing one means changing
        // both.
        waitingDialog.show(getChildFragmentManager(), "WaitingDialog");
    }

    public void dismissWaitingDialog(){
        WaitingDialog waitingDialog = (WaitingDialog) getChildFragmentManager().findFragmentByTag("WaitingDialog");
        // Null when no dialog with that tag is attached, e.g. dismiss without a prior show, which
        // then does nothing.
        if (waitingDialog != null)
            waitingDialog.dismiss();
    }

    public String readValue(EditText editText) {
        // Text with leading and trailing whitespace removed: "  abc " gives "abc".
        return editText.getText().toString().trim();
    }

    public interface FragmentTask<D> {
        Observable<Result<D>> doInBackground(Map<String, Object> map, ApiService apiService);

        void errorResult(int code,String message);

        void postResult(Result<D> result);
    }

    public void finishActivity(){
        // getActivity() is null once detached; then nothing happens.
        if(getActivity() != null){
            getActivity().finish();
        }
    }

}
