/*
 * Runs a runtime permission request for an activity and reports the outcome to this view model.
 * The constructor wires a PermissionRequester to the activity's fragment manager through a
 * ProductQueries holder. requestPermissions either reports GRANTED at once for an empty list, or
 * pushes a single trigger through PermissionTransformer and hands each result to an
 * ActionDispatcher bound to this instance. create builds the location-permission case.
 */
package app.permission;

import com.mz.ssreader.R;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.B_2;

import app.utils.AppUtils;

import io.reactivex.rxjava3.core.Observable;

import app.dao.ProductQueries;

import app.state.PermissionState;

import app.dispatch.ActionDispatcher;

import observers.ConsumerObserver;

import io.reactivex.rxjava3.core.Observable;

import permission.PermissionRequester;
import permission.PermissionTransformer;

public final class PermissionViewModel extends B_2 {

    public final String[] permissions; // 要申请的权限
    public final int requestCode;
    public int dismissCount = 0;

    public final PermissionRequester requester;
    public final FragmentActivity fragment;


    public PermissionViewModel(FragmentActivity fragment, String[] permissionArray, int requestCode) {
        super(1);
        this.fragment = fragment;
        this.permissions = permissionArray;
        this.requestCode = requestCode;

        final PermissionRequester builder = new PermissionRequester();
        final FragmentManager fragmentManager = fragment.getSupportFragmentManager();
        // The holder gets both the requester and the activity's fragment manager, and
        // requestPermissions later uses this requester without setting it up again.
        builder.fragmentHolder = new ProductQueries(builder, fragmentManager);

        this.requester = builder;
    }

    public static PermissionViewModel create(FragmentActivity fragment) {
        final String[] locationPermissions = AppUtils.getLocationPermissions();
        // The location message's string resource id is passed in as the request code.
        return new PermissionViewModel(fragment, locationPermissions, R.string.permission_location_ble);

    }

    public final void requestPermissions() {
        String[] permissionArray = this.permissions;
        // With nothing to ask for, no request chain is built and GRANTED goes straight to i.
        if (permissionArray.length == 0) {
            i(PermissionState.GRANTED);
            return;
        } else {

            final PermissionRequester builder = this.requester;
            // Each call builds a new one-element chain and a new subscription, so calling twice
            // starts two independent requests.
            Observable trigger = Observable.just(PermissionRequester.TRIGGER);
            Observable requests = new PermissionTransformer(builder, permissionArray).apply(trigger);
            // Results reach this view model through the dispatcher, which is given this instance.
            ActionDispatcher dispatcher = new ActionDispatcher(17, this);
            requests.subscribe(new ConsumerObserver(dispatcher));
        }

    }

}
