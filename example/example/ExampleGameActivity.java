/*
 * Sample host login screen: it builds a bare container view and generates a fresh RSA key pair. It
 * hands the app and payment settings to the base activity and then shows the login page inside the
 * container. The base class reports back through isExist and intoSecondPage, and the second one
 * opens ExampleSecondActivity.
 */
package example;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.gardabex.count.R;
import com.gardabex.count.fragment.FirstPageBaseActivity;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * 示例游戏的登录页：配置 SDK（测试网络，启动时生成支付宝签名用的 RSA 密钥对），然后进入登录页面
 */
public class ExampleGameActivity extends FirstPageBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout content = new FrameLayout(this);
		// The same id is handed to intoLoginPage below.
		content.setId(R.id.content);
		setContentView(content);
		KeyPair keyPair;
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			// A new 1024-bit pair is made on every onCreate, so the keys differ between launches
			// and after the activity is recreated.
			generator.initialize(1024);
			keyPair = generator.generateKeyPair();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		// Both keys go in as Base64 text of their standard encodings: PKCS#8 for the private key
		// and X.509 for the public key.
		initConfigure("10001", "examplekey", "2088000000000001", "seller@example.com",
				Base64.getEncoder().encodeToString(keyPair.getPrivate().getEncoded()),
				Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded()), true, false);
		intoLoginPage(this, R.id.content);
	}

	@Override
	public void isExist(Boolean flag) {
		// Unboxing means a null flag throws NullPointerException, and false leaves the activity
		// open.
		if (flag) {
			finish();
		}
	}

	@Override
	public void intoSecondPage() {
		startActivity(new Intent(this, ExampleSecondActivity.class));
	}
}
