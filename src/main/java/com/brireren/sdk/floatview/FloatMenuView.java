/*
 * Builds the menu panel shown beside the floating ball: a layout inflated into this view with a
 * RecyclerView of FloatMenu items and a left and a right image. The constructor takes the list
 * from FloatInfo, fills the list through AdapterFloatMenu and measures the panel to record
 * menuWidth. add then positions the panel from the ball's offset and side, showing imgMenuRight
 * and a right-rounded background when the ball is on the left, and imgMenuLeft otherwise. Dragging
 * the list calls FloatManager.stopTimer and calls startTimer once scrolling stops. layoutParams is
 * the same object as baseLayoutParams, so add writes straight into the superclass's params.
 */
package com.brireren.sdk.floatview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brireren.sdk.utils.ResourceUtil;

import java.util.List;

/**
 * 菜单悬浮框
 */
public class FloatMenuView extends FloatBaseView {

    private static final String ID_IMG_LEFT = "xm_img_float_left";
    private static final String ID_IMG_RIGHT = "xm_img_float_right";
    private static final String ID_RECYCLER_VIEW = "xm_recycler_float_menu";
    private static final String LAYOUT_ID = "xm_view_float_menu";
    private ImageView imgMenuLeft;
    private ImageView imgMenuRight;
    private RecyclerView recyclerMenu;
    private LinearLayout lyMenu;
    /**
     * Taken from FloatInfo in the constructor and handed to the adapter, so the adapter reads this
     * same list.
     */
    public List<FloatMenu> menuList;//菜单内容列表
    public WindowManager.LayoutParams layoutParams;
    /**
     * Stays 0 if measuring yields nothing; add then falls back to WRAP_CONTENT.
     */
    private int menuWidth = 0;
    public AdapterFloatMenu adapterFloatMenu;

    public FloatMenuView(Activity context, FloatInfo floatInfo) {
        super(context);
        menuList = floatInfo.getMenuList();
        layoutParams = baseLayoutParams;
        initView();
        setData();

        //在程序中获取这个布局之前手工测量View的大小
        this.getRootView().measure(0, 0);
        menuWidth = getRootView().getMeasuredWidth();
    }

    private void initView() {

        // Inflating with this as root attaches the layout as a child, so the ids below are found
        // inside this view.
        View view = LayoutInflater.from(context).inflate(getLayoutId(LAYOUT_ID), this);
        imgMenuLeft = view.findViewById(getResId(ID_IMG_LEFT));
        imgMenuRight = view.findViewById(getResId(ID_IMG_RIGHT));
        recyclerMenu = view.findViewById(getResId(ID_RECYCLER_VIEW));
        lyMenu = view.findViewById(getResId("xm_ly_float_menu"));

        //给rv设置布局管理器(横向)
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerMenu.setLayoutManager(layoutManager);
        //设置RecyclerView 滚动监听
        recyclerMenu.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging calls stopTimer and coming to rest calls startTimer; settling after a
                // fling leaves the timer as it is.
                switch (newState) {
                    // 滑动停止
                    case RecyclerView.SCROLL_STATE_IDLE:
                        FloatManager.startTimer();
                        break;
                    // 手指做了拖动的动作
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        FloatManager.stopTimer();
                        break;
                    // 由于惯性或者外力在滑动
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 设置数据
     */
    private void setData() {
        // The adapter is created once; later calls only refresh it.
        if (adapterFloatMenu == null) {
            adapterFloatMenu = new AdapterFloatMenu(context, menuList);
            recyclerMenu.setAdapter(adapterFloatMenu);
        }
        adapterFloatMenu.notifyDataSetChanged();
    }

    /**
     * 设置悬浮框参数
     */
    public void add(int smallX, int smallY, boolean isLeft) {
        // Both arrow images are hidden first, then the branch below shows the one for the ball's
        // side.
        layoutParams.y = smallY;
        imgMenuRight.setVisibility(View.GONE);
        imgMenuLeft.setVisibility(View.GONE);

        if (isLeft) {//小球在屏幕左侧
            layoutParams.x = smallX;
            imgMenuRight.setVisibility(View.VISIBLE);
            imgMenuLeft.setVisibility(View.GONE);
            lyMenu.setBackgroundResource(ResourceUtil.getResDraw("xm_shape_corners_transparent_right"));
        } else {
            // Places the panel's right edge smallX in from the screen's right edge; for a 1080 px
            // screen, smallX 100 and menuWidth 600, x is 380 and the panel ends at 980.
            layoutParams.x = getScreenWidth() - smallX - menuWidth;
            imgMenuLeft.setVisibility(View.VISIBLE);
            imgMenuRight.setVisibility(View.GONE);
            lyMenu.setBackgroundResource(ResourceUtil.getResDraw("xm_shape_corners_transparent_left"));
        }
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (menuWidth == 0) {
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.width = menuWidth;
        }

        // Caps the width at the space beyond the ball; for a 1080 px screen, smallX 600 and
        // menuWidth 600, width becomes 480. WRAP_CONTENT is -2, so it passes unchanged whenever
        // maxWidth is not negative.
        int maxWidth = getScreenWidth() - smallX;
        layoutParams.width = layoutParams.width > maxWidth ? maxWidth : layoutParams.width;
    }
}
