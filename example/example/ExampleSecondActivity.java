/*
 * Sample game screen: a vertical layout holds a buy button, a result label and a container whose
 * id is registered with the base activity. Payment parameters are set once at creation, and the
 * button starts payment. The base class reports the outcome through paymentResultListenser.
 */
package example;

import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardabex.count.R;
import com.gardabex.count.fragment.SecondPageBaseActivity;

/**
 * 示例游戏的游戏页：悬浮菜单由 SDK 显示，购买按钮进入支付
 */
public class ExampleSecondActivity extends SecondPageBaseActivity {

	public TextView resultView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		Button buy = new Button(this);
		buy.setText("购买 100 金币（1.00 元）");
		buy.setOnClickListener(v -> intoPayment());
		resultView = new TextView(this);
		FrameLayout content = new FrameLayout(this);
		content.setId(R.id.content);
		root.addView(buy);
		root.addView(resultView);
		root.addView(content);
		setContentView(root);
		// Runs after setContentView, when the view with this id is already in the window.
		setLayout(R.id.content);
		initPaymentParmas("http://sdktest.example/notify.php", "100", "1", "金币", "game-order-1", "购买 100 金币",
				"1.00", true);
	}

	@Override
	public void paymentResultListenser(Boolean flag) {
		// A null flag would throw on unboxing.
		resultView.setText(flag ? "支付成功" : "支付失败");
	}
}
