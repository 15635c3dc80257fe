package com.norlavik.www.components.event;

/**
 * @desc 清除EditText焦点事件   一般eventbus 抛出事件刷新页面的时候可以用到
 */

public class ClearFocusEvent {
    //当EditText 赋值后点进其他界面会有焦点 这个变量可以在有焦点的页面去清除焦点的
    public ClearFocusEvent() {
    }
}
