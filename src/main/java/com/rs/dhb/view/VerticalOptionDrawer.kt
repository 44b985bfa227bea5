/*
 * A filter drawer that lists first-level options as tags in a TagFlowLayout and slides vertically
 * to show or hide them. The constructor inflates the drawer layout into this view and binds the
 * child views. initData must run next, because it attaches an adapter and a tag click listener
 * that share one option list. Tapping the header toggles the drawer with a 300 ms translationY
 * animation. Tapping a tag makes it the only selected option, redraws the tags, notifies the
 * caller and toggles the drawer.
 */
package com.rs.dhb.view

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.rs.dhb.R
import com.rs.dhb.goods.model.NOptionsResult
import com.rs.dhb.utils.ColorUtil
import com.rs.dhb.utils.CommonUtil
import com.rs.dhb.utils.SkinThemeManager
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * des:筛选抽屉
 */
class VerticalOptionDrawer : LinearLayout {

    private var drawerTv: TextView? = null
    private var drawerLl: View? = null
    private var tagFlowlayout: TagFlowLayout? = null
    /**
     * Public so OptionTagClickListener can redraw the tags after a selection; it stays null until
     * initData runs.
     */
    var mAdapter: TagAdapter<NOptionsResult.FirstOption>? = null


    /**
     * true:代表打开
     */
    private var open = false

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // All three constructors chain here, so the child layout is inflated once for each
        // instance.
        addChildView(context)
    }


    /**
     * 装入子视图layout文件
     */
    private fun addChildView(context: Context?) =
        inflate(this.context, R.layout.layout_vertical_option_drawer, this)
            .also {
                // Runs after inflate has added the layout to this view, so the findViewById calls
                // in initView can reach the children.
                initView()
            }

    /**
     * true:展开
     */
    private fun animation(
        open: Boolean
    ) = measuredHeight
        .toFloat()
        .also {
            // The slide distance is the measured height; for a height of 400 px, opening moves
            // from -400 to 0 and closing from 0 to -400. The view stays VISIBLE when closed and is
            // only shifted up by its own height.
            visibility = View.VISIBLE
            val animator: ObjectAnimator = if (open) {
                // Tags are redrawn before the drawer slides in, so their selection and counts
                // match the current data.
                mAdapter?.notifyDataChanged()
                ObjectAnimator.ofFloat(this, "translationY", -it, 0.0F)
            } else {
                ObjectAnimator.ofFloat(this, "translationY", 0.0F, -it)
            }
            animator.duration = 300
            animator.start()
        }

    private fun createDrawable(skinColor: Int): GradientDrawable {
        val gd = GradientDrawable()
        // The !! throws if context or resources is null.
        gd.cornerRadius = context?.resources?.getDimension(R.dimen.vertical_option_bg_radius)!!

        // The fill is the skin color at 10% alpha, built as a hex string and parsed back, while
        // the stroke uses the full color.
        val solidColor = ColorUtil.applyAlpha(ColorUtil.colorToHex(skinColor), 0.1f)
        gd.setColor(Color.parseColor(solidColor))

        gd.setStroke(
            context.resources.getDimension(R.dimen.vertical_option_bg_stroke_width).toInt(),
            skinColor
        )

        return gd
    }


    private fun initView() {
        tagFlowlayout = findViewById(R.id.tagFlowlayout)
        drawerTv = findViewById(R.id.drawerTv)
        drawerLl = findViewById(R.id.drawerLl)
        drawerLl?.setOnClickListener { onDrawerClicked(it) }
    }

    private fun onDrawerClicked(v: View) {
        switchDrawer()

    }

    private fun setCountTvViewData(
        item: NOptionsResult.FirstOption,
        mOptionData: NOptionsResult.NOptionsData,
        view: View
    ) {
        val optionNum = item.getOptionNum(mOptionData)

        val countTv: TextView = view.findViewById(R.id.countTv)
        countTv.text = CommonUtil.roundBySystemNoZeroEnd(optionNum.toString())

        // A count of zero or below hides the badge with INVISIBLE, which still keeps its space in
        // the layout.
        if (optionNum > 0) {
            countTv.visibility = View.VISIBLE
        } else {
            countTv.visibility = View.INVISIBLE

        }
    }


    fun initData(
        mOptionData: NOptionsResult.NOptionsData,
        listener: OnOptionClickListener?
    ) {
        // The same list instance goes to the adapter and to the click listener, so the flags the
        // listener sets are the ones the adapter reads when it redraws.
        val firstOption = mOptionData.first_option
        OptionAdapter(
            firstOption,
            this,
            mOptionData
        ).also {
            mAdapter = it
            tagFlowlayout?.adapter = it
        }
        tagFlowlayout?.setOnTagClickListener(
            OptionTagClickListener(
                firstOption,
                this,
                listener
            )
        )

    }

    fun switchDrawer() {
        // The state is flipped first so the animation gets the new state; two calls in a row
        // reverse the slide.
        open = !open
        animation(open)
    }

    class OptionTagClickListener(
        private val options: MutableList<NOptionsResult.FirstOption>,
        private val drawer: VerticalOptionDrawer?,
        private val listener: OnOptionClickListener?
    ) : TagFlowLayout.OnTagClickListener {
        override fun onTagClick(
            view: View?,
            position: Int,
            parent: FlowLayout?
        ): Boolean {
            // Every flag is cleared before the tapped one is set, so exactly one option ends up
            // selected; position must be a valid index into options.
            options.forEach {
                it.isSelect = false
            }
            options[position].isSelect = true
            drawer?.mAdapter?.notifyDataChanged()

            // The caller is notified before the drawer closes or opens.
            listener?.onOptionClick(position)
            drawer?.switchDrawer()
            return true
        }
    }

    class OptionAdapter(
        options: MutableList<NOptionsResult.FirstOption>,
        private val drawer: VerticalOptionDrawer,
        private val optionsData: NOptionsResult.NOptionsData
    ) : TagAdapter<NOptionsResult.FirstOption>(options) {
        @SuppressLint("ResourceAsColor")
        override fun getView(
            parent: FlowLayout?,
            position: Int,
            t: NOptionsResult.FirstOption
        ): View {
            // Each call inflates a fresh item with no parent, so wrap_content margin params are
            // set explicitly for the flow layout.
            val item: View = inflate(drawer.context, R.layout.item_vertical_option_drawer, null)
            item.layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT
            )
            val text = item.findViewById<SkinTextView>(R.id.optionName)
            text.text = t.options_name
            // A selected tag uses the theme's skin color for its text and an outlined, tinted
            // background; other tags get a fixed background and dark gray text.
            val currentTextColor =
                if (t.isSelect) {
                    val skinColor = SkinThemeManager.getInstance()
                        .getThemeColor(drawer.context, R.color.skin_logo)
                    text.background = drawer.createDrawable(skinColor)

                    skinColor

                } else {
                    text.setBackgroundResource(R.drawable.bg_vertical_option_drawer_nomal)


                    drawer.resources.getColor(R.color.color_black_333333)
                }
            text.setTextColor(currentTextColor)



            // The badge count comes from the shared options data and is set after the name and
            // colors.
            drawer.setCountTvViewData(t, optionsData, item)


            return item
        }

    }

    interface OnOptionClickListener {
        fun onOptionClick(position: Int)
    }

}
