/*
 * Builds a MessageFromParentView from options that a nested Builder collects into one BuilderData,
 * and forwards each show call to that view. The view is created as soon as the viewer is, so the
 * radius and click listener take effect only if they are set before build. The bind listener is
 * read at every show call instead.
 */
package com.oplus.studycenter.discover.ui.widgets

import android.content.Context
import android.view.View

import com.oplus.studycenter.discover.messagefromparents.BuilderData
import com.oplus.studycenter.discover.messagefromparents.OnBindDataListener

class MessageFromParentViewer<T> private constructor(
    private val context: Context,
    private val builderData: BuilderData<T>,
) {

    /**
     * The view is created eagerly from the shared data, so it exists before any show call.
     */
    private val view = MessageFromParentView<T>(context, builderData)

    fun getContentView(): MessageFromParentView<T> {
        return view
    }

    fun showTextAndLinkView() {
        view.showTextAndLinkView()
    }

    fun showFileView() {
        view.showFileView()
    }

    fun showImageView() {
        view.showImageView()
    }

    fun showVideoView() {
        view.showVideoView(builderData.videoDuration)
    }

    /**
     * Each with method changes the same BuilderData and returns this for chaining.
     */
    class Builder<T>(private val context: Context, data: T) {

        private val builderData: BuilderData<T> = BuilderData(data)

        fun withBindDataListener(listener: OnBindDataListener<T>): Builder<T> {
            builderData.bindDataListener = listener
            return this
        }

        fun withRadius(radius: Int): Builder<T> {
            builderData.radius = radius
            return this
        }

        fun withDuration(duration: Int): Builder<T> {
            builderData.videoDuration = duration
            return this
        }

        fun withItemClickListener(listener: View.OnClickListener): Builder<T> {
            builderData.itemClickListener = listener
            return this
        }

        fun build(): MessageFromParentViewer<T> {
            return MessageFromParentViewer(context, builderData)
        }

        /**
         * show is the same as build and attaches nothing; the caller still has to place
         * getContentView in a layout.
         */
        fun show(): MessageFromParentViewer<T> {
            return build()
        }

    }


}
