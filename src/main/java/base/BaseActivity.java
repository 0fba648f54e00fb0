package base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toolbar;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.B_2;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.mz.ssreader.base.BaseViewModel;

import app.dispatch.CallbackTask;

/**
 * 页面基类：B 为布局的数据绑定类，VM 为页面的 ViewModel。
 * onCreate runs the screen's hooks in this order: the window/intent hooks (before the layout is
 * set), the layout through the data-binding mapper, the ViewModel (createViewModel, else
 * ViewModelProvider with getViewModelClass), the toolbar, the views, then the observers. The
 * screens override only the hooks they need; every hook here does nothing by default except
 * setupToolbar and observeViewModel.
 */
public abstract class BaseActivity<B extends ViewDataBinding, VM extends BaseViewModel> extends FragmentActivity {

    /** The view model's data-binding variable id (BR.viewModel). */
    public static final int VARIABLE_VIEW_MODEL = 1;

    public B binding;
    // The same binding under the names the screens read it by.
    public ViewDataBinding contentBinding;
    public ViewDataBinding viewBinding;
    public VM viewModel;

    // Set by a screen (in its window hook) whose inputs should lose the keyboard when the user
    // touches outside the focused text field.
    public boolean stateDirty;
    // Where the last touch went down, in screen coordinates; read by CallbackTask 16.
    public float touchX;
    public float touchY;

    public ProgressDialog loadingDialog;

    // ---- hooks ----

    /** 布局文件ID */
    public abstract int getLayoutId();

    /** 页面的ViewModel类 */
    public abstract Class<VM> getViewModelClass();

    /** A screen that needs constructor arguments for its ViewModel builds it here; null = default. */
    public BaseViewModel createViewModel() {
        return null;
    }

    /** 标题栏名称ID (0 = keep the layout's title). */
    public int getTitleRes() {
        return 0;
    }

    public int getTitleResId() {
        return 0;
    }

    public int getTitleId() {
        return 0;
    }

    public int getThemeId() {
        return 0;
    }

    /** Window hooks: run before the layout is set (window features, intent extras). */
    public void setupWindow() {
    }

    public void onPrepare() {
    }

    public void initConfig() {
    }

    public void initOptions() {
    }

    public void setStateDirty() {
    }

    public void parseIntent() {
    }

    /** Toolbar hooks. */
    public void initToolbar() {
    }

    public void initMenu() {
    }

    /** View hooks. */
    public void initViews(Bundle savedInstanceState) {
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void setupViews(Bundle savedInstanceState) {
    }

    /** Observer hooks. */
    public void observeData() {
    }

    public void observe() {
    }

    public void observeEvents() {
    }

    public void observeDeviceState() {
    }

    public void observeSecondaryState() {
    }

    public void initData() {
    }

    // ---- creation ----

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        onPrepare();
        initConfig();
        initOptions();
        setStateDirty();
        parseIntent();

        binding = androidx.databinding.c_2.setContentView(this, getLayoutId());
        contentBinding = binding;
        viewBinding = binding;

        BaseViewModel created = createViewModel();
        if (created == null) {
            created = new ViewModelProvider(this).get(getViewModelClass());
        }
        viewModel = (VM) created;
        binding.s0(this);
        binding.setVariable(VARIABLE_VIEW_MODEL, viewModel);
        // BaseViewModel's lifecycle callbacks follow this screen.
        getLifecycle().addObserver(viewModel);

        setupToolbar();
        initToolbar();
        initMenu();

        initViews(savedInstanceState);
        initView(savedInstanceState);
        setupViews(savedInstanceState);

        observeViewModel();
        observeData();
        observe();
        observeEvents();
        observeDeviceState();
        observeSecondaryState();
        initData();
    }

    /** The first Toolbar of the layout: title from the title hooks, navigation goes back. */
    public void setupToolbar() {
        Toolbar toolbar = findToolbar(binding.l);
        if (toolbar == null) {
            int title = titleRes();
            if (title != 0) {
                setTitle(title);
            }
            return;
        }
        int title = titleRes();
        if (title != 0) {
            toolbar.setTitle(title);
            setTitle(title);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private int titleRes() {
        int title = getTitleRes();
        if (title == 0) {
            title = getTitleResId();
        }
        if (title == 0) {
            title = getTitleId();
        }
        if (title == 0) {
            title = getThemeId();
        }
        return title;
    }

    private static Toolbar findToolbar(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar found = findToolbar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The ViewModel's events: postEvent(message) shows the loading dialog with that message (a
     * string resource id or text), clearEvent() hides it.
     */
    public void observeViewModel() {
        ((B_2) viewModel.eventHolder.dataEvent).e(this, new Observer() {
            @Override
            public void onChanged(Object message) {
                showLoading(message);
            }
        });
        ((B_2) viewModel.eventHolder.signalEvent).e(this, new Observer() {
            @Override
            public void onChanged(Object ignored) {
                dismissLoading();
            }
        });
    }

    // ---- loading dialog ----

    public void showLoading(Object message) {
        if (message == null) {
            dismissLoading();
            return;
        }
        CharSequence text = message instanceof Integer ? getText((Integer) message) : String.valueOf(message);
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(text);
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // ---- touches ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stateDirty && ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = ev.getX();
            touchY = ev.getY();
            // Runs after the touch is delivered, so a tap that moves the focus is seen first.
            getWindow().getDecorView().post(new CallbackTask(16, this));
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }
}
