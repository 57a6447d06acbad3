/*
 * An EditText that shows a clear icon on its right edge while it holds text, empties itself when
 * that icon is tapped, and keeps its content on one line by removing typed newlines and hiding the
 * soft keyboard on Enter. Each constructor calls initView, which loads the icon into
 * clearDrawable, attaches a TextWatcher and sets the first icon state; the touch handler and
 * updateClearIcon both rely on that field.
 */
package com.brilerix.fxcenter.framework.view.EditText;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.pack.DecryptUtil;

/**
 * 带删除功能的编辑框
 */
public class ClearEditText extends EditText {
    /** 删除按钮的引用 */
    public Drawable clearDrawable;
	public Context context;


    public ClearEditText(Context context) {
        super(context);
		// Must be set before initView, which reads context for resources and system services.
		this.context = context;
        initView();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
		this.context = context;
        initView();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
		this.context = context;
		initView();
    }

    @Override
    public void finalize() throws Throwable{
        super.finalize();
    }


    //按下回车键时隐藏软键盘并消费该事件
	@Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        Log.e(DecryptUtil.decode(new byte[]{}, new byte[]{}), DecryptUtil.decode(new byte[]{}, new byte[]{}) + keyCode);
        // Only the release of Enter is consumed, so the press still reaches the superclass.
        if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction()== KeyEvent.ACTION_UP) {

            InputMethodManager imm =
                    (InputMethodManager)this.context.getSystemService(DecryptUtil.decode(new byte[]{}, new byte[]{}));
            if(imm!= null) {
                //getWindowToken()方法获得它依附的窗口的IBinder引用
                imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
            }

            return true;
        } else {

            return super.onKeyPreIme(keyCode, event);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (clearDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            Rect bounds = new Rect();
            getLocalVisibleRect(bounds);
            // Narrows the visible rect to a strip as wide as the icon at the right edge; with
            // right 500 and width 40 the strip is 460 to 500, and a tap at x 445 tests 465 and
            // counts.
            bounds.left = bounds.right - clearDrawable.getIntrinsicWidth();
            //判断是否点在按钮上
            if (bounds.contains(x + 20, y)) {
                setText("");  //清空ClearEditText，文本监听会自动隐藏删除按钮
            }
        }
        // The event always goes to the superclass, so normal focus and cursor handling still run
        // after clearing.
        return super.onTouchEvent(event);
    }

    public final void initView() {
        clearDrawable = context.getResources().getDrawable(ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{}, new byte[]{}), context));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //去掉输入的换行符并隐藏软键盘

                if (s.toString().contains("\n") ) {
                    String withoutNewlines = s.toString().replace("\n", "");
                    // Calling setText here fires this watcher again, but the new text has no
                    // newline, so it stops after one extra pass.
                    ClearEditText.this.setText(withoutNewlines);
                    InputMethodManager imm =
                            (InputMethodManager)context.getSystemService(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                    //getWindowToken()方法获得它依附的窗口的IBinder引用
                    imm.hideSoftInputFromWindow(ClearEditText.this.getWindowToken(), 0);
                }
                updateClearIcon();

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        updateClearIcon();
    }

    public final void updateClearIcon() {
        // With text the icon goes on the right at its intrinsic size; when empty, passing 0 for
        // every side removes all compound drawables.
        if (length() > 0) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, clearDrawable, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
