/*
 * Both loaders resolve the image through getChildAvatarResource and load it with Glide, adding the
 * default drawable as placeholder and error image to the caller's options or to fresh ones; one
 * draws into an ImageView, the other hands the drawable to a callback.
 */
package com.oplus.studycenter.account.service

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.oplus.studycenter.account.R
import com.oplus.studycenter.data.entity.ChildrenArchivesEntity

/** A child's avatar: its head image if it has one, else the default avatar. */
class AvatarService {
    /**
     * The return type is Any because the result is either the head-image string or a drawable
     * resource id; a null child, a null image or an empty string all give the default.
     */
    fun getChildAvatarResource(child: ChildrenArchivesEntity?): Any =
        child?.headImg?.takeIf { it.isNotEmpty() } ?: R.drawable.graph

    fun getPlaceholder(): Int = R.drawable.graph

    fun getError(): Int = R.drawable.graph

    private fun options(requestOptions: RequestOptions?): RequestOptions =
        (requestOptions ?: RequestOptions()).placeholder(getPlaceholder()).error(getError())

    fun loadChildAvatar(context: Context, child: ChildrenArchivesEntity?, imageView: ImageView, requestOptions: RequestOptions?) {
        Glide.with(context).load(getChildAvatarResource(child)).apply(options(requestOptions)).into(imageView)
    }

    fun loadChildAvatarToDrawable(
        context: Context,
        child: ChildrenArchivesEntity?,
        requestOptions: RequestOptions?,
        callback: (Drawable) -> Unit
    ) {
        Glide.with(context).load(getChildAvatarResource(child)).apply(options(requestOptions))
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) = callback(resource)

                // On failure the callback gets the error drawable, the default avatar, and a null
                // error drawable skips the callback.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    errorDrawable?.let(callback)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }
}
