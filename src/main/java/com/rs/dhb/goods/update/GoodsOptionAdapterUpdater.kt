/*
 * Applies bulk edits to a list of NOptions on the computation scheduler: add, set, subtract or
 * switch units. Each completion is delivered on the main thread to refreshAdapter. On first use
 * refreshAdapter builds one debounced stream and subscribes to it, storing its emitter in
 * activeEmitter; later calls push adapters through that emitter. Edits that finish within
 * DEBOUNCE_MS of each other therefore collapse into a single notifyDataSetChanged. Debounce emits
 * only the latest item, so when several adapters arrive in one window only the last one is
 * notified.
 */
package com.rs.dhb.goods.update

import android.widget.BaseAdapter
import com.rs.dhb.goods.model.NOptionsResult.NOptions
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * 商品规格列表 adapter 的批量修改入口：
 * 批量修改在 worker 上完成，完成后在主线程刷新 adapter。
 */
class GoodsOptionAdapterUpdater {
    // 刷新事件的发射端：refreshAdapter 通过它把后续刷新推进流
    private var activeEmitter: ObservableEmitter<BaseAdapter>? = null
    // 刷新流的订阅端：refreshAdapter 懒创建
    private var pendingUpdates: Observable<BaseAdapter>? = null

    // 加法
    fun addNumbers(dataList: List<NOptions>?, adapter: BaseAdapter) {
        // A null list returns at once: nothing is scheduled and no refresh happens.
        val safeDataList = dataList ?: return
        Observable.create<String> { emitter ->
            batchAddNumbers(safeDataList, emitter)
        }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The emitted string is only a completion signal and its value is ignored; this
                // refers to the updater, whose refreshAdapter runs on the main thread.
                onAddNumbersDone(this, adapter)
            }
    }

    // 赋值
    fun setNumbers(dataList: List<NOptions>?, number: String?, adapter: BaseAdapter) {
        val safeDataList = dataList ?: return
        Observable.create<String> { emitter ->
            applyNumbersOnWorker(safeDataList, number, emitter)
        }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onSetNumbersDone(this, adapter)
            }
    }

    // 减法
    fun minusNumbers(dataList: List<NOptions>?, adapter: BaseAdapter) {
        val safeDataList = dataList ?: return
        Observable.create<String> { emitter ->
            applyMinusOnWorker(safeDataList, emitter)
        }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onMinusNumbersDone(this, adapter)
            }
    }

    // 切换单位
    fun setUnits(units: String?, dataList: List<NOptions>?, adapter: BaseAdapter) {
        val safeDataList = dataList ?: return
        Observable.create<String> { emitter ->
            applyUnitsOnWorker(safeDataList, units, emitter)
        }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onSetUnitsDone(this, adapter)
            }
    }

    // 统一刷新（所有入口末尾）：首次创建刷新流并订阅，之后经 activeEmitter 把事件推进流，
    // 订阅端收到事件后调 adapter.notifyDataSetChanged。
    private fun refreshAdapter(adapter: BaseAdapter) {
        // The create block runs during the subscribe call below. It emits the first adapter and
        // stores the emitter, so activeEmitter is set before any later call reaches the else
        // branch.
        if (pendingUpdates == null) {
            pendingUpdates = Observable.create<BaseAdapter> { emitter ->
                    emitter.onNext(adapter)
                    activeEmitter = emitter
                }
                .debounce(DEBOUNCE_MS.toLong(), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
            pendingUpdates?.subscribe {
                notifyDataChanged(it)
            }
        } else {
            // This relies on the first call having subscribed; every call arrives on the main
            // thread, so the first call's subscription finishes before a second call can start.
            activeEmitter!!.onNext(adapter)
        }
    }

    private fun notifyDataChanged(adapter: BaseAdapter?) {
        adapter?.notifyDataSetChanged()
    }

    companion object {
        // 刷新流的时间窗口（毫秒）
        const val DEBOUNCE_MS = 100

        // 逐条调用 batchAdd 更新数量
        private fun batchAddNumbers(dataList: List<NOptions>, emitter: ObservableEmitter<String>) {
            for (item in dataList) {
                // batchAdd is given the item's current number, and its result replaces that
                // number.
                item.number = item.batchAdd(item.number)
            }
            // Exactly one emission per batch, after every item has been updated, so the refresh
            // sees the finished list.
            emitter.onNext("")
        }

        /**
         * Companion helpers have no outer instance, so the updater is passed in to reach its
         * private refreshAdapter.
         */
        private fun onAddNumbersDone(updater: GoodsOptionAdapterUpdater, adapter: BaseAdapter) { updater.refreshAdapter(adapter) }

        // 赋值批量 set
        private fun applyNumbersOnWorker(dataList: List<NOptions>, number: String?, emitter: ObservableEmitter<String>) {
            for (item in dataList) {
                // Every item gets the same value, including null when number is null.
                item.number = number
            }
            emitter.onNext("")
        }

        private fun onSetNumbersDone(updater: GoodsOptionAdapterUpdater, adapter: BaseAdapter) { updater.refreshAdapter(adapter) }

        // 逐条调用 minus 更新数量
        private fun applyMinusOnWorker(dataList: List<NOptions>, emitter: ObservableEmitter<String>) {
            for (item in dataList) {
                // minus is given the current number, and its result replaces that number.
                item.number = item.minus(item.number)
            }
            emitter.onNext("")
        }

        private fun onMinusNumbersDone(updater: GoodsOptionAdapterUpdater, adapter: BaseAdapter) { updater.refreshAdapter(adapter) }

        // 批量切换单位，每条目校验 existUnits(units) 决定是否应用，否则保留原 units
        private fun applyUnitsOnWorker(dataList: List<NOptions>, units: String?, emitter: ObservableEmitter<String>) {
            for (item in dataList) {
                if (item.existUnits(units)) {
                    item.units = units
                }
            }
            emitter.onNext("")
        }

        private fun onSetUnitsDone(updater: GoodsOptionAdapterUpdater, adapter: BaseAdapter) { updater.refreshAdapter(adapter) }
    }
}
