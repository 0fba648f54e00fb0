/*
 * Base class that keeps a lazily created DisposableHolder and a ServiceLocator holding event
 * slots. postEvent pushes a value into the data slot, and clearEvent pushes null into the signal
 * slot. The overridden i() releases every added disposable. The six owner callbacks are empty, and
 * three of them are final.
 */
package com.mz.ssreader.base;

import disposable.DisposableHolder;
import io.reactivex.rxjava3.disposables.Disposable;

import androidx.lifecycle.B_2;
import androidx.lifecycle.X_2;
import androidx.lifecycle.e_2;
import androidx.lifecycle.t_2;

import event.ServiceLocator;

public class BaseViewModel extends X_2 implements e_2 {

    //disposable容器
    public DisposableHolder disposables;
    public final ServiceLocator eventHolder = new ServiceLocator(4);


    /**
     * 添加disposable到disposables  便于统一管理
     *
     * @param disposable 任务disposable
     */
    public final void addDisposable(Disposable disposable) {
        // The holder is created on first add, so disposables stays null until something is added.
        if (this.disposables == null)
            this.disposables = new DisposableHolder(0);
        this.disposables.add(disposable);
    }

    /**
     * 释放掉清除掉所有的添加的disposables
     */
    public final void clearDisposables() {
        DisposableHolder disposablesPm = this.disposables;
        // The holder is null when addDisposable was never called, and then there is nothing to
        // release.
        if (disposablesPm != null) {
            disposablesPm.clear();
        }
    }

    public final void postEvent(Object event) {
        ((B_2) this.eventHolder.dataEvent).i(event);
    }

    public final void clearEvent() {
        ((B_2) this.eventHolder.signalEvent).i(null);
    }

    @Override
    public final void i() {
        this.clearDisposables();
    }

    @Override
    public void a(t_2 owner) {
    }

    @Override
    final public void b(t_2 owner) {
    }

    @Override
    final public void c(t_2 owner) {
    }

    @Override
    public void e(t_2 owner) {
    }

    @Override
    public void f(t_2 owner) {
    }

    @Override
    final public void g(t_2 owner) {
    }
}
