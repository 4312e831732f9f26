/*
 * Base for full-screen dialog fragments that send network requests through execute. The lifecycle
 * drives it: onCreate applies the FullScreenDialog style, onCreateView inflates getLayoutId() and
 * binds ButterKnife views, onViewCreated hands over to the subclass's init, and onStart calls the
 * resetWindow hook. execute takes a FragmentTask, lets it build an Observable from the shared
 * ApiService, runs it on the io scheduler and delivers results and HTTP errors back to the task on
 * the main thread.
 */
package com.talnetra.zhaoniu.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.model.Result;
import com.talnetra.zhaoniu.net.ApiService;
import com.talnetra.zhaoniu.net.NetSubscribe;
import com.talnetra.zhaoniu.net.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.HttpException;

public abstract class BaseDialogFragment extends DialogFragment {
    RetrofitManager retrofitManager = RetrofitManager.getInstance();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, after super.onStart() has shown the dialog, so an override can
        // adjust the dialog's window; the default does nothing.
        resetWindow();
    }

    public void resetWindow() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(savedInstanceState);
    }

    public <D> void execute(FragmentTask<D> fragmentTask) {
        // doInBackground is called right here on the calling thread with a new, empty map; only
        // the subscription moves to io.
        Observable<Result<D>> observable = fragmentTask.doInBackground(new HashMap<String, Object>(), retrofitManager.apiService);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscribe<Result<D>>(getContext()) {
                    @Override
                    public void onNext(@NonNull Result<D> result) {
                        fragmentTask.postResult(result);
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // NetSubscribe's own error handling runs first; only an HttpException then
                        // reaches errorResult with the response's status code and message, e.g. a
                        // 404 gives errorResult(404, its message), while other failures such as a
                        // socket timeout never reach the task.
                        if (e instanceof HttpException){
                            // Anything thrown while reading the response or inside errorResult is
                            // caught here and dropped.
                            try {
                                fragmentTask.errorResult(((HttpException) e).response().code(),((HttpException) e).response().message());
                            }catch (Exception e1){

                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        retrofitManager.dispose();
    }

    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }


    public abstract int getLayoutId();

    public abstract void init(Bundle savedInstanceState);

    /**
     * Contract for one request: build it in doInBackground, then get either postResult or
     * errorResult, both on the main thread.
     */
    public interface FragmentTask<D> {
        Observable<Result<D>> doInBackground(Map<String, Object> map, ApiService apiService);

        void errorResult(int code,String message);

        void postResult(Result<D> result);
    }
}
