/*
 * Shows a fixed Turkish prayer guide headed "Sabah Namazı (4 Rekat)" in a TextView and offers it
 * for sharing from the options menu. onCreateView builds the view, keeps the root layout and text
 * view in fields and sets prayerText. onOptionsItemSelected reads that same string when sharing,
 * and onResume recolors the kept views from the Gnl_Ayarlar background setting. Android calls
 * onCreateView before onResume, so both view fields exist when recoloring runs.
 */
package app.dua;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import text.ShareTextFormatter;
import share.IntentFactory;
import uyg.namazrehberifree.com.R;
import uyg.namazrehberifree.com.fragment.Gnl_Ayarlar;

public class FajrPrayerFragment extends Fragment {

	/**
	 * Filled in onCreateView and recolored on each resume. Both fields are public.
	 */
	public TextView duaText;
    /**
     * Mirrors the text shown in duaText so sharing does not have to read it back from the view.
     */
    public String prayerText = "";
    public RelativeLayout rootLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Keeping the screen on is set on the host activity's window, so it affects the whole
        // activity while set.
        getActivity().getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        View rootView = inflater.inflate(R.layout.nsunamazrekat, container, false);
        // Needed so menu selections such as share are routed to onOptionsItemSelected in this
        // fragment.
        setHasOptionsMenu(true);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.LLayout);
        duaText = (TextView) rootView.findViewById(R.id.txtDua);
        // Read once at creation, so a new size setting applies only when the view is rebuilt.
        float textSize = Gnl_Ayarlar.getTextSize(getActivity());
        duaText.setTextSize(textSize);
        // Lines are joined with "\n" and start with a blank line. The last paragraph has no
        // trailing newline, unlike the other lines.
        prayerText = "\n" +
                "Sabah Namazı (4 Rekat)\n" +
                "\n" +
                "2 REKAT SÜNNET:\n" +
                "Niyet ettim Allah rızası için sabah namazının sünnetini kılmaya\n" +
                "1.REKAT:\n" +
                "Niyet Tekbir(Allahu Ekber) demek Sübhâneke Euzu Besmele Fâtiha Bir sûre(zammı sûre) Rûku Secde (2 defa)\n" +
                "2.REKAT:\n" +
                "Besmele Fâtiha Bir sûre(zammı sûre) Rûku Secde (2 defa) Oturuş Ettehıyyâtü,salli,bârik,rabbenâ duaları selam.\n" +
                "\n" +
                "2 REKAT FARZ:\n" +
                "Niyet ettim Allah rızası için sabah namazının farzını kılmaya\n" +
                "1.REKAT:\n" +
                "Niyet Tekbir(Allahu Ekber) demek \n" +
                "Sübhâneke Euzu Besmele Fâtiha Bir sûre(zammı sûre) Rûku Secde (2 defa)\n" +
                "2.REKAT:\n" +
                "Besmele Fâtiha Bir sûre(zammı sûre) Rûku Secde (2 defa) Oturuş Ettehıyyâtü,salli,bârik,rabbenâ duaları selam.\n" +
                "\n" +
                "Not: Şafii Mezhebine Göre;\n" +
                "Namaza giriş tekbiri aldıktan sonra ve Fâtihaya başlamadan önce veccehtü duasını okumalıdır.(hanefi mezhebinde 'Sübhâneke' okunur). Ayrıca Şafii kimse euzübesmele getirdikten sonra Veccehtü okuması icap etmez dolayısıyla da Veccehtü duası okunduktan sonra 'euzü' okunmalıdır\n" +
                "Fâtiha sûresinden önce besmele okumak farzdır ve Fâtiha'dan sonra okuncak sûreden önce besmele çekilir.\n" +
                "\n" +
                "Sabah namazının 2.rekatında kunut duası okunur.Normal namaz devan ederken ikinci rekatta rükuya gidilirRükudan kalkarken secdeye gitmeden önce kıyamda iken eller dua eder gibi açılır ve kunut duası okunur.Sonra doğrudan secdeye varılır.Tahhiyat ve salli-barik duları okunduktan sonra selam verilir.";
        duaText.setText(prayerText);
    
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:

                // Home/up closes the entire host activity, not just this fragment.
                getActivity().finish();
                return true;

            case R.id.share: {
                // The shared text is the prayer text plus an appended footer, so it is longer than
                // the displayed text.
                String shareText = ShareTextFormatter.concat(prayerText, "\n\nSample Apps  contact@apps.example");

                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

                // The clipboard manager, text and "text/plain" type go to IntentFactory, and the
                // returned intent then gets subject and text extras.
                Intent share = IntentFactory.createIntent(clipboard, shareText, Intent.ACTION_SEND, "text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, "Sabah Namazı Paylaşım");
                share.putExtra(Intent.EXTRA_TEXT, shareText);

                // Wrapping in a chooser titled "Paylaş" shows the app picker every time.
                startActivity(Intent.createChooser(share, "Paylaş"));

            }
            // True means the share was handled. Other items fall to the default false so other
            // handlers can process them.
            return true;

            default:
               return false;

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        String bgcolor = Gnl_Ayarlar.getBackgroundSetting(getActivity());
        // A non-numeric stored setting makes Integer.parseInt throw NumberFormatException here.
        int arkaPlan = Integer.parseInt(bgcolor);

		// set background color
		if (arkaPlan == 1) {
            // Values 1 to 6 pick one background for both the layout and the text view plus a
            // contrasting text color. For example, 6 uses bordo behind sari text. Other numbers
            // leave the current colors unchanged.
            rootLayout.setBackgroundColor(getResources().getColor(R.color.page_background1));
			duaText.setBackgroundColor(getResources().getColor(
					R.color.page_background1));
			duaText.setTextColor(getResources().getColor(R.color.page_background3));
		} else if (arkaPlan == 2) {

			rootLayout.setBackgroundColor(getResources().getColor(R.color.page_background2));
			duaText.setBackgroundColor(getResources().getColor(
					R.color.page_background2));
			duaText.setTextColor(getResources().getColor(R.color.page_background3));
		} else if (arkaPlan == 3) {

			rootLayout.setBackgroundColor(getResources().getColor(R.color.page_background3));
			duaText.setBackgroundColor(getResources().getColor(
					R.color.page_background3));
			duaText.setTextColor(getResources().getColor(R.color.page_background1));
		} else if (arkaPlan == 4) {

			rootLayout.setBackgroundColor(getResources().getColor(R.color.acikmavi));
			duaText.setBackgroundColor(getResources()
					.getColor(R.color.acikmavi));
			duaText.setTextColor(getResources().getColor(R.color.page_background3));
		} else if (arkaPlan == 5) {

			rootLayout.setBackgroundColor(getResources().getColor(R.color.turuncu));
			duaText.setBackgroundColor(getResources().getColor(R.color.turuncu));
			duaText.setTextColor(getResources().getColor(R.color.page_background1));
		} else if (arkaPlan == 6) {

			rootLayout.setBackgroundColor(getResources().getColor(R.color.bordo));
			duaText.setBackgroundColor(getResources().getColor(R.color.bordo));
			duaText.setTextColor((getResources().getColor(R.color.sari)));
		}
		
    }

}
