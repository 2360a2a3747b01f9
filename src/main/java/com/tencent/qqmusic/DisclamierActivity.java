/*
 * Shows the disclaimer screen without a title bar and connects the agree checkbox and the agree
 * text to listeners that take the activity. Both getAppIndex and getDefaultParentApp report 4.
 */
package com.tencent.qqmusic;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;

public class DisclamierActivity extends ModelActivity {
	
	private CheckBox agreeCheckBox = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Android requires window features to be requested before the content view is set, so this
    	// runs first.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);  

        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_disclaimer);
        
        bindAgreeViews();
    }
    
    private void bindAgreeViews() {
    	agreeCheckBox = (CheckBox)findViewById(R.id.agree_checkbox);
    	// The listeners keep a reference to this activity so that they can act on it when the user
    	// agrees.
    	agreeCheckBox.setOnCheckedChangeListener(new DisclaimerCheckedListener(this));
		View agreeText = findViewById(R.id.agree_text);
		agreeText.setOnClickListener(new DisclaimerClickListener(this));
	}

    @Override
	public int getAppIndex() {
		return 4;
	}

	@Override
	public int getDefaultParentApp()
	{
		return 4;
	}

}
