/*
 * Fills the floating menu's list: each FloatMenu becomes an item view with its image name as icon
 * and its type as label. Tapping an icon first calls FloatManager.removeMenuView, then acts on the
 * type text: "账号" opens FloatAccountDialog, "注销" calls LoginImpl's logoutSuccess, "隐藏" calls
 * FloatManager.removeLogoFloatView, and any other type does nothing more.
 */
package com.brireren.sdk.floatview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brireren.sdk.impl.LoginImpl;
import com.brireren.sdk.ui.dialog.FloatAccountDialog;
import com.brireren.sdk.utils.ResourceUtil;

import java.util.List;

public class AdapterFloatMenu extends RecyclerView.Adapter<AdapterFloatMenu.ViewHolder> {

    private Activity context;
    private List<FloatMenu> menuList;
    /**
     * Resolved by name through ResourceUtil.getLayoutId each time an item view is inflated.
     */
    private static final String Layout_ID = "xm_adapter_float_menu";

    public AdapterFloatMenu(Activity context, List<FloatMenu> menuList) {
        this.context = context;
        this.menuList = menuList;
    }


    //  第一步，继承 RecyclerView.Adapter<Adapter.ViewHolder>，里面的类型换成自定义的 ViewHolder
    //  第二步，自定义一个 ViewHolder 继承 RecyclerView.ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgMenu;
        TextView tvMenu;

        /**
         * Ids are looked up by name; an id absent from the item layout leaves its field null.
         */
        ViewHolder(View itemView) {
            super(itemView);
            imgMenu = itemView.findViewById(ResourceUtil.getResId("xm_img_float_menu"));
            tvMenu = itemView.findViewById(ResourceUtil.getResId("xm_tv_float_menu"));
        }
    }

    //  第三步，实现方法 onCreateViewHolder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(Layout_ID), parent, false);
        return new ViewHolder(view);
    }

    //  第四步，实现方法 onBindViewHolder
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // A null list already gives a count of 0 in getItemCount, so this guard covers binding
        // that happens anyway.
        if (menuList == null) {
            return;
        }
        final FloatMenu menu = menuList.get(position);
        final String type = menu.getType();//类型
        // The icon is set as the view background, not as its image source.
        holder.imgMenu.setBackgroundResource(ResourceUtil.getResDraw(menu.getImg()));
        holder.tvMenu.setText(type);

        holder.imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FloatManager.removeMenuView();
                // The action is chosen by the same string shown as the label, so renaming a menu
                // type's text changes what tapping it does.
                if ("账号".equals(type)) {
                    FloatAccountDialog dialog = new FloatAccountDialog(context);
                    dialog.show();

                } else if ("注销".equals(type)) {
                    LoginImpl.getInstance().logoutSuccess();
                } else if ("隐藏".equals(type)) {
                    FloatManager.removeLogoFloatView();
                }

            }
        });


    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return menuList == null ? 0 : menuList.size();
    }
}
