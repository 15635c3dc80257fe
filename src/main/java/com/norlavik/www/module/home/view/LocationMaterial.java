/*
 * Shows one location entry built from a Material: a title, a description and a tappable location
 * text. Taps on the location text go to a registered listener. The Material constructor inflates
 * the layout and fills the fixed texts. setData or setDatas later replace the location text, and
 * getContent reads it back with spaces removed.
 */
package com.norlavik.www.module.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlavik.www.R;
import com.norlavik.www.network.bean.ConsequenceAccessoryDataBean;
import com.norlavik.www.network.bean.Material;

import java.util.List;

public class LocationMaterial extends LinearLayout {

    /**
     * Optional; taps on the location text do nothing while it is null.
     */
    private GetLocationClickListener getLocationClickListener;

    private TextView tvLocation;

    /**
     * Only this constructor inflates the layout and finds tvLocation; the other two leave it null,
     * so setData, setDatas and getContent need an instance built with this one.
     */
    public LocationMaterial(Context context, Material material) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.location_layout, this);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvDesc = findViewById(R.id.tv_desc);
        tvLocation = findViewById(R.id.tv_location);

        tvTitle.setText(material.getTitle());
        tvDesc.setText(material.getDes());

        tvLocation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getLocationClickListener != null) {
                    getLocationClickListener.onLocationClick();
                }
            }
        });
    }

    public LocationMaterial(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public LocationMaterial(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the first entry's value is shown, so the list must hold at least one element; an empty
     * list throws IndexOutOfBoundsException.
     */
    public void setData(List<ConsequenceAccessoryDataBean.CellPracticalsBean> list) {
        tvLocation.setTextColor(getResources().getColor(R.color.c_101010));
        tvLocation.setText(list.get(0).getValues());
    }


    public void setDatas(String location) {
        tvLocation.setTextColor(getResources().getColor(R.color.c_101010));
        tvLocation.setText(location);
    }

    public String getContent(){
        // Removes every space character, not just the ends: " 12 Main St " becomes "12MainSt".
        return tvLocation.getText().toString().trim().replaceAll(" ","");
    }


    public interface GetLocationClickListener {
        void onLocationClick();
    }

    public void setLocationClickListener(GetLocationClickListener getLocationClickListener) {
        this.getLocationClickListener = getLocationClickListener;
    }
}
