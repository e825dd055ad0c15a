/*
 * Shows a fixed Turkish walkthrough of an eight-unit prayer (four sunnah units, then four fard
 * units, then a Shafi'i note) in one text view, and lets the user share it. onCreateView inflates
 * the layout, stores the root layout and the text view in fields, sizes the text from the settings
 * and fills it. onResume later reads the same fields to recolour them from the saved theme number,
 * so it depends on onCreateView having run first. The options menu either closes the host activity
 * or sends the text, with a signature line appended, through a chooser.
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
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import share.IntentFactory;
import text.ShareTextFormatter;
import uyg.namazrehberifree.com.R;
import uyg.namazrehberifree.com.fragment.Gnl_Ayarlar;

public class AfternoonPrayerFragment extends Fragment {

    public RelativeLayout rootLayout;

    /**
     * Text size is set once from the settings at creation; colours are set from the theme on every
     * resume.
     */
    public TextView duaView;

    /**
     * Starts empty and is set once in onCreateView; the share action reads this field, so what is
     * sent matches what is displayed, plus the signature.
     */
    public String prayerText = "";

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle onSaveBundle) {
        // The flag goes on the host activity's window, so the whole screen stays awake while this
        // is shown, not only this fragment's view.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        View rootView = layoutInflater.inflate(R.layout.nsunamazrekat, viewGroup, false);
        // Without this the fragment takes no part in the options menu, and onOptionsItemSelected
        // never receives the home or share items.
        setHasOptionsMenu(true);

        rootLayout = (RelativeLayout) rootView.findViewById(R.id.LLayout);
        duaView = (TextView) rootView.findViewById(R.id.txtDua);
        duaView.setTextSize(Gnl_Ayarlar.getTextSize(getActivity()));

        prayerText = "\nİkindi Namazı (8 Rekat)\n\n4 REKAT SÜNNET:\nNiyet ettim Allah rızası için ikindi namazının sünnetini kılmaya\n1.REKAT:\nNiyet Tekbir(Allahu Ekber) demek Sübhâneke Euzu Besmele Fâtiha Bir sûre(zammı sûre) Rûku Secde (2 defa)\n2.REKAT:\nBesmele Fâtiha Bir sûre(zammı sûre) Rûku Secde (2 defa) Oturuş Ettehıyyâtü,salli,bârik\n3. REKAT:Sübhâneke Euzu Besmele Fâtiha Bir sûre(zammı sûre) Rûku Secde (2 defa)\n4.REKAT:\nBesmele Fâtiha Bir sûre(zammı sûre) Rûku Secde (2 defa) Oturuş Ettehıyyâtü,salli,bârik,rabbenâ duaları selam.\n\n4 REKAT FARZ:\nNiyet ettim Allah rızası için ikindi namazının farzını kılmaya\n1.REKAT:\nNiyet Tekbir(Allahu Ekber) demek \nSübhâneke Euzu Besmele Fâtiha Bir sûre(zammı sûre) Rûku Secde (2 defa)\n2.REKAT:\nBesmele Fâtiha Bir sûre(zammı sûre) Rûku Secde (2 defa) Oturuş Ettehıyyâtü\n3. REKAT:Besmele Fâtiha Rûku Secde (2 defa)\n4.REKAT:\nBesmele Fâtiha Rûku Secde (2 defa) Oturuş Ettehıyyâtü,salli,bârik,rabbenâ duaları selam.\n\nNot: Şafii Mezhebine Göre;\nNamaza giriş tekbiri aldıktan sonra ve Fâtihaya başlamadan önce veccehtü duasını okumalıdır.(hanefi mezhebinde 'Sübhâneke' okunur). Ayrıca Şafii kimse euzübesmele getirdikten sonra Veccehtü okuması icap etmez dolayısıyla da Veccehtü duası okunduktan sonra 'euzü' okunmalıdır\nFâtiha sûresinden önce besmele okumak farzdır ve Fâtiha'dan sonra okuncak sûreden önce besmele çekilir.\n\nSünnetler ikişer ikişer kılınmaktadır.";


        duaView.setText(prayerText);
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home finishes the whole activity instead of popping this fragment, so the user returns
        // to whatever launched it.
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
            return true;
        }

        if (item.getItemId() == R.id.share) {
            String text = prayerText;
            // Appends a fixed signature line after the prayer text.
            text = ShareTextFormatter.concat(text, "\n\nSample Studio  info@studio.example");
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            Intent intent = IntentFactory.createIntent(clipboard, text, Intent.ACTION_SEND, "text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "İkindi Namazı Paylaşım");
            // putExtra replaces any EXTRA_TEXT the factory may already have set, so the body sent
            // is always the signed text built above.
            intent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(intent, "Paylaş"));

            return true;
        }

        // Returning false lets the activity or other fragments handle menu items this one does not
        // recognise.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Apply the colour theme chosen in the settings
        int result = Integer.parseInt(Gnl_Ayarlar.getBackgroundSetting(getActivity()));

        // parseInt throws NumberFormatException if the stored setting is not a whole number;
        // values outside 1 to 6 match no branch and leave the inflated layout's colours unchanged.
        if (result == 1) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.page_background1));
            duaView.setBackgroundColor(getResources().getColor(R.color.page_background1));
            duaView.setTextColor(getResources().getColor(R.color.page_background3));
        } else if (result == 2) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.page_background2));
            duaView.setBackgroundColor(getResources().getColor(R.color.page_background2));
            duaView.setTextColor(getResources().getColor(R.color.page_background3));
        } else if (result == 3) {
            // Theme 3 inverts theme 1: a stored "3" paints both views page_background3 and the
            // text page_background1, keeping the contrast.
            rootLayout.setBackgroundColor(getResources().getColor(R.color.page_background3));
            duaView.setBackgroundColor(getResources().getColor(R.color.page_background3));
            duaView.setTextColor(getResources().getColor(R.color.page_background1));
        } else if (result == 4) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.acikmavi));
            duaView.setBackgroundColor(getResources().getColor(R.color.acikmavi));
            duaView.setTextColor(getResources().getColor(R.color.page_background3));
        } else if (result == 5) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.turuncu));
            duaView.setBackgroundColor(getResources().getColor(R.color.turuncu));
            duaView.setTextColor(getResources().getColor(R.color.page_background1));
        } else if (result == 6) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.bordo));
            duaView.setBackgroundColor(getResources().getColor(R.color.bordo));
            duaView.setTextColor(getResources().getColor(R.color.sari));
        }
    }
}
