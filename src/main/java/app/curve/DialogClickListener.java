/*
 * Carries out the OK action of four confirmation dialogs, chosen by kind, with target cast to the
 * matching activity. Kind 0 and every kind other than 1 and 2 build the same chain: a
 * CallableSingle around an ExportAction or RecordAction, wrapped twice with the io scheduler and
 * once with the main-thread scheduler, then subscribed with a ResultObserver tied to the screen's
 * view model. Kind 1 disconnects BLE first and then runs a DaoTask for the chosen device through a
 * chain of the same shape into ConnectObserver. Kind 2 runs synchronously and passes the tapped
 * device to the view model.
 */
package app.curve;

import android.content.DialogInterface;

import com.mz.ssreader.ui.curve.CurveActivity;
import com.mz.ssreader.ui.curve.CurveViewModel;
import com.mz.ssreader.ui.device.DeviceActivity;
import com.mz.ssreader.ui.device.DeviceParamActivity;
import com.mz.ssreader.ui.device.DeviceParamViewModel;
import com.mz.ssreader.ui.device.DeviceViewModel;
import com.mz.ssreader.ui.records.RecordsActivity;
import com.mz.ssreader.ui.records.RecordsViewModel;

import base.BaseActivity;
import app.operator.SchedulingOperator;
import connect.ConnectObserver;
import dao.DaoTask;
import app.dao.DeviceHelper;
import app.di.ServiceLocator;
import mainthread.MainSchedulers;
import app.model.DeviceCalibration;
import observer.ResultObserver;
import schedulers.Schedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Scheduler;
import operators.CallableSingle;
import single.TaskSingleStage;
import rxcompletable.TaskCompletable;
import work.RecordAction;

import java.util.List;
import java.util.Objects;

/**
 * 对话框确认按钮点击
 *
 * <ol>
 * <li>曲线界面：处理已选的条目 </li>
 * <li>设备界面：连接设备 </li>
 * <li>设备参数界面：选择设备 </li>
 * <li>记录界面：处理已选的记录 </li>
 * </ol>
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final BaseActivity target;
    /**
     * Payload read per kind: a list of selected nodes for 0, a DeviceCalibration for 1, a list of
     * DeviceCalibration for 2, and a list otherwise.
     */
    public final Object data;

    public DialogClickListener(BaseActivity target, Object data, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object data = this.data;
        BaseActivity target = this.target;
        switch (this.kind) {
            case 0: {
                CurveViewModel viewModel = ((CurveActivity) target).viewModel;
                ExportAction action = new ExportAction((List) data);
                CallableSingle source = new CallableSingle(0, action);
                Scheduler io = Schedulers.io;
                // A null io scheduler fails here with "scheduler is null" before any stage is
                // built.
                Objects.requireNonNull(io, "scheduler is null");
                TaskSingleStage subscribed = new TaskSingleStage(source, io, 2);
                TaskSingleStage stage = new TaskSingleStage(subscribed, io, 0);
                Scheduler main = MainSchedulers.mainThread();
                // subscribe starts the chain; its outcome goes to ResultObserver kind 9 with the
                // curve view model.
                new TaskSingleStage(stage, main, 1).subscribe(new ResultObserver(9, viewModel));
                return;
            }
            case 1: {
                DeviceViewModel viewModel = (DeviceViewModel) ((DeviceActivity) target).viewModel;
                // The device's MAC address is what DaoTask kind 1 receives along with the device
                // DAO.
                String address = ((DeviceCalibration) data).macAddress;
                // 连接前先断开
                viewModel.bleManager.disconnect();
                DeviceHelper dao = (DeviceHelper) ServiceLocator.getInstance().deviceDao;
                DaoTask task = new DaoTask(1, dao, address);
                TaskCompletable source = new TaskCompletable(2, task);
                Scheduler io = Schedulers.io;
                Objects.requireNonNull(io, "scheduler is null");
                SchedulingOperator subscribed = new SchedulingOperator(source, io, 1);
                SchedulingOperator stage = new SchedulingOperator(subscribed, io, 2);
                Scheduler main = MainSchedulers.mainThread();
                // ConnectObserver kind 2 receives the completion of the DAO step.
                new SchedulingOperator(stage, main, 0).subscribe(new ConnectObserver(viewModel, 2));
                return;
            }
            // which is the tapped item's index, so the list must be in the dialog's item order; an
            // index outside it makes get throw.
            case 2: {
                // 选择当前设备
                List devices = (List) data;
                ((DeviceParamViewModel) ((DeviceParamActivity) target).viewModel)
                        .mappedDevices
                        .k((DeviceCalibration) devices.get(which));
                return;
            }
            // Every other kind, including negative values, runs the records chain with
            // RecordAction 6 on the list.
            default: {
                RecordsViewModel viewModel = (RecordsViewModel) ((RecordsActivity) target).viewModel;
                RecordAction action = new RecordAction(6, (List) data);
                CallableSingle source = new CallableSingle(0, action);
                Scheduler io = Schedulers.io;
                Objects.requireNonNull(io, "scheduler is null");
                TaskSingleStage subscribed = new TaskSingleStage(source, io, 2);
                TaskSingleStage stage = new TaskSingleStage(subscribed, io, 0);
                Scheduler main = MainSchedulers.mainThread();
                new TaskSingleStage(stage, main, 1).subscribe(new ResultObserver(14, viewModel));
                return;
            }
        }
    }
}
