/*
 * A labelled single-field text input. The Material constructor inflates the layout and fills in
 * the title and hint. setInputType picks the keyboard class from a string code, setData prefills
 * the value, and getContent and getTitle return the text with all spaces removed. setCancelFocus
 * makes the field read-only for display.
 */
package com.norlavik.www.module.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlavik.www.R;
import com.norlavik.www.network.bean.ConsequenceAccessoryDataBean;
import com.norlavik.www.network.bean.Material;

import java.util.List;

public class TextMaterial extends LinearLayout {
    private TextView tvTitle;
    private EditText etContent;

    public TextMaterial(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TextMaterial(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor inflates text_layout; the layout constructors leave tvTitle and
     * etContent null.
     */
    public TextMaterial(Context context, Material material) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.text_layout, this);
        tvTitle = findViewById(R.id.tv_text_title);
        etContent = findViewById(R.id.et_text_content);
        tvTitle.setText(material.getTitle());
        etContent.setHint(material.getDes());
    }

    /**
     * Uses only the first cell's value, so an empty list throws IndexOutOfBoundsException.
     */
    public void setData(List<ConsequenceAccessoryDataBean.CellPracticalsBean> cell) {
        etContent.setText(cell.get(0).getValues());
    }

    /**
     * 设置输入类型
     *
     * @param type
     */
    public void setInputType(String type) {
        // A null type throws NullPointerException in the switch; "100", "103" and any unknown code
        // get plain text.
        switch (type) {
            case "101":
                etContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case "102":
                etContent.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case "200":
                etContent.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case "100":
            case "103":
            default:
                etContent.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }

    }

    public String getContent() {
        String content = etContent.getText().toString().trim();
        // trim drops leading and trailing whitespace, then replaceAll removes every inner space,
        // so " a b " becomes "ab"; inner tabs and newlines stay.
        return content.replaceAll(" ", "");
    }

    public String getTitle() {
        String title = tvTitle.getText().toString().trim();
        return title.replaceAll(" ", "");
    }

    public void setCancelFocus() {
        etContent.setEnabled(false);
        etContent.setFocusable(false);
        etContent.setFocusableInTouchMode(false);
    }
}
