/*
 * Base activity that builds its screen from a view binding. onCreate asks the subclass for the
 * binding, stores it, sets the binding's root as the content view, and then calls initView before
 * initData.
 */
package app.contract.ui;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

/**
 * activity基类
 *
 */
public abstract class BaseBindingActivity<VB extends ViewBinding> extends AppCompatActivity {
    
    /**
     * Null until onCreate runs. Both initView and initData run after it is set, so they can rely
     * on it.
     */
    public VB binding;

    public final VB getBinding() {
        return this.binding;
    }
    public abstract VB inflateBinding(LayoutInflater layoutInflater);
    public abstract void initData();
    public abstract void initView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater layoutInflater = getLayoutInflater();
        VB inflateBinding = inflateBinding(layoutInflater);
        this.binding = inflateBinding;
        setContentView(getBinding().getRoot());
        // View setup runs before data loading, so the data code can assume the views are already
        // configured.
        initView();
        initData();
    }
}
