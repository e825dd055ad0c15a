/*
 * Displays the asset page yatsi.htm in a WebView that allows pinch zoom and uses a 13-point
 * minimum and default font, and keeps the host activity's screen on while the page is shown.
 */
package app.dua;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import uyg.namazrehberifree.com.R;

public class YatsiTesbihatFragment  extends Fragment{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {


		// Keeps the display awake through the activity's window.
		getActivity().getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		View v = inflater.inflate(R.layout.web_tesbihat, container, false);
		WebView webView = (WebView) v.findViewById(R.id.web);
		// Built-in zoom lets the user enlarge the text beyond the fixed 13-point size.
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setMinimumFontSize(13);
		webView.getSettings().setDefaultFontSize(13);
		webView.loadUrl("file:///android_asset/yatsi.htm");
		return v;
	}

}
