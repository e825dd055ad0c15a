/*
 * Loads the bundled asset page ikindi.htm into the layout's WebView, with built-in zoom controls
 * and 13 as both the minimum and default font size, and keeps the host activity's screen awake
 * while it is shown.
 */
package app.dua;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import uyg.namazrehberifree.com.R;

public class AsrWebFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getActivity().getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		View rootView = inflater.inflate(
				R.layout.web_tesbihat, container, false);
		
		 WebView web = (WebView)rootView.findViewById(R.id.web);
	        web.getSettings().setBuiltInZoomControls(true);
	        // The same value for minimum and default font size means page text starts at 13 and
	        // smaller sizes set by the page are raised to 13.
	        web.getSettings().setMinimumFontSize(13);
	        web.getSettings().setDefaultFontSize(13);
		 web.loadUrl("file:///android_asset/ikindi.htm");
		return rootView;
		
	}

}
