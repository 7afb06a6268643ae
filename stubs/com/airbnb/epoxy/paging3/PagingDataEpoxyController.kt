// Stand-in for epoxy-paging3's PagingDataEpoxyController (epoxy-paging3 is not served): the paging itself is
// androidx.paging's PagingDataPresenter (paging-common); only what the app calls.
package com.airbnb.epoxy.paging3

import android.os.Handler
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder

/**
 * An EpoxyController over PagingData: one model per loaded item (buildItemModel, with null for an item not
 * loaded yet), handed to addModels; binding a model near the end asks the pager for more.
 */
abstract class PagingDataEpoxyController<T : Any>(
    modelBuildingHandler: Handler = defaultModelBuildingHandler,
    diffingHandler: Handler = defaultDiffingHandler,
) : EpoxyController(modelBuildingHandler, diffingHandler) {

    private val presenter = object : PagingDataPresenter<T>() {
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) {
            requestModelBuild()
        }
    }

    abstract fun buildItemModel(currentPosition: Int, item: T?): EpoxyModel<*>

    final override fun buildModels() {
        addModels(presenter.snapshot().mapIndexed { position, item -> buildItemModel(position, item) })
    }

    open fun addModels(models: List<EpoxyModel<*>>) {
        super.add(models)
    }

    /** Presents pagingData until the next submitData; suspends while it is collected. */
    open suspend fun submitData(pagingData: PagingData<T>) {
        presenter.collectFrom(pagingData)
    }

    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        presenter.addLoadStateListener(listener)
    }

    override fun onModelBound(
        holder: EpoxyViewHolder,
        boundModel: EpoxyModel<*>,
        position: Int,
        previouslyBoundModel: EpoxyModel<*>?
    ) {
        if (presenter.size > 0) {
            presenter[position.coerceIn(0, presenter.size - 1)]
        }
    }
}
