/*
 * Renders tip entries in a list, where each row shows either text or an image that Fresco loads
 * from the entry's content string parsed as a URI. When the final image arrives, an image row is
 * resized to span the screen width at the image's aspect ratio. Items come through the base
 * adapter, which starts with null data.
 */
package cn.com.cyvonex.widget.dialog

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.com.cyvonex.widget.R
import cn.com.cyvonex.widget.adapter.BaseRecyclerAdapter
import cn.com.cyvonex.widget.adapter.BaseViewHolder
import cn.com.cyvonex.widget.bean.TipContentsEntity
import cn.com.cyvonex.widget.utils.DeviceUtil

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo

class EasyAdapter(context: Context): BaseRecyclerAdapter<TipContentsEntity>(context, null, R.layout.easy_pop_small_item) {

    /**
     * 调整图片大小
     */
    private fun adjustSdv(sdvImg: SimpleDraweeView, width: Int, height: Int) {
        // The cast requires the drawee's parent to be a ConstraintLayout. Height keeps the aspect
        // ratio, e.g. an 800x400 image on a 1080px screen gives 400 / 800 * 1080 = 540.
        val layoutParams = sdvImg.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = DeviceUtil.getScreenWidth(context)
        layoutParams.height = (height.toFloat() / width * DeviceUtil.getScreenWidth(context)).toInt()
        sdvImg.layoutParams = layoutParams
    }

    override fun bindData(holder: BaseViewHolder?, item: TipContentsEntity?, position: Int) {
        // A null item or content becomes "", which an IMAGE row parses as an empty URI.
        val content = item?.content?:""
        // Views are looked up on every bind. A contentType other than TEXT or IMAGE leaves both
        // views as the recycled row last set them.
        val textSmellDesc = holder?.getView(R.id.textSmellDesc) as TextView?
        val textSmellImage = holder?.getView(R.id.textSmellImage) as SimpleDraweeView?

        if (item?.contentType == "TEXT") {
            textSmellDesc?.text = content
            textSmellDesc?.visibility = View.VISIBLE
            textSmellImage?.visibility = View.GONE
        } else if (item?.contentType == "IMAGE" && textSmellImage != null) {
            textSmellDesc?.visibility = View.GONE
            textSmellImage.visibility = View.VISIBLE
            // A non-null local reference for the listener to capture.
            val sdv=textSmellImage
            // Passing the old controller lets Fresco reuse the recycled row's controller instead
            // of building a new hierarchy.
            val controller = Fresco.newDraweeControllerBuilder()
                .setOldController(textSmellImage.controller)
                .setControllerListener(object : ControllerListener<ImageInfo> {
                    override fun onSubmit(id: String?, callerContext: Any?) {
                    }

                    override fun onFinalImageSet(
                        id: String?,
                        imageInfo: ImageInfo?,
                        animatable: Animatable?
                    ) {
                        // With no ImageInfo the fallbacks 1 and 0 give a height of 0.
                        adjustSdv(
                            sdv,
                            imageInfo?.width ?: 1,
                            imageInfo?.height ?: 0
                        )
                    }

                    override fun onIntermediateImageSet(id: String, imageInfo: ImageInfo?) {
                    }

                    override fun onFailure(id: String?, throwable: Throwable?) {
                    }

                    override fun onRelease(id: String?) {
                    }

                    override fun onIntermediateImageFailed(id: String?, throwable: Throwable?) {
                    }
                })
                .setUri(Uri.parse(content))
                .build()
            // Assigning the controller is what starts the load for this row.
            textSmellImage.controller = controller
        }
    }
}
