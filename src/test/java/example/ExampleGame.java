/*
 * Runs as a demo rather than a check. It starts the local account server with one account,
 * launches the example game, and prints every text view on its sign-in page. The server is stopped
 * even if the launch throws.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import accountserver.AccountServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the example game against the account server stand-in and prints its sign-in page.
 * Run: mvn test -Dtest=ExampleGame
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

	@Test
	public void run() throws Exception {
		AccountServer server = new AccountServer("http://game.example", "http://bbs.example",
				new String[] { "player", "123456", "player@example.com", "13800000000", "50" }).start();
		try {
			ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
			// Idles so that pending layout and posted work run before printing.
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("示例游戏的登录页面：");
			print(game.getWindow().getDecorView());
		} finally {
			server.stop();
		}
	}

	/**
	 * Walks the view tree depth first; each text view prints its class name with its text, or with
	 * its hint in brackets when empty, and other leaf views print nothing.
	 */
	private static void print(View view) {
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			System.out.println("  " + view.getClass().getSimpleName() + "：" + (text.length() > 0 ? text.getText() : "（" + text.getHint() + "）"));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
