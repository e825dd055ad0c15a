/*
 * Displays the kamet as Arabic text and as a Turkish transliteration with notes, coloured and
 * sized from the stored settings, and shares the Turkish text. onCreateView inflates the layout,
 * applies the font, gravity and text sizes, sets both texts and stores the share copy in
 * kametText. onResume, which always runs after onCreateView, applies the colour theme to the page
 * and duaText. onOptionsItemSelected finishes the host on home. On share it builds an intent
 * through ShareTextFormatter and IntentFactory, with its own subject and text, and opens a
 * chooser.
 */
package app.dua;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import text.ShareTextFormatter;
import share.IntentFactory;
import uyg.namazrehberifree.com.R;
import uyg.namazrehberifree.com.fragment.Gnl_Ayarlar;

/**
 * Shows the kamet in Arabic and in Turkish transliteration with notes on when it is said, and
 * offers the Turkish text for sharing from the options menu.
 */
public class HanefiKametFragment extends Fragment {
    /**
     * Both fields stay null until onCreateView assigns them. onResume uses them without checks,
     * relying on the lifecycle order.
     */
    public RelativeLayout rootLayout;
    /**
     * duaText is recoloured on every resume. arabicDuaText is set up once, in onCreateView.
     */
    public TextView duaText, arabicDuaText;
    /**
     * This is what the share action sends, not the on-screen text, so it must be kept identical to
     * the text set on duaText in onCreateView.
     */
    public String kametText = "";

    @Override
    public void onResume() {
        // Runs on every resume, so a colour choice changed in the settings shows up on return. It
        // relies on rootLayout and duaText having been set in onCreateView, which runs before the
        // first onResume.
        super.onResume();
        // Applies the colour theme chosen in the settings
        int arkaPlan = Integer.parseInt(Gnl_Ayarlar.getBackgroundSetting(getActivity()));

        // A setting outside 1 to 6 leaves the layout colours as inflated. A non-numeric setting
        // makes parseInt throw. Only the page and duaText are recoloured; arabicDuaText keeps its
        // layout colours in every theme.
        if (arkaPlan == 1) {
            // duaText gets the same background as the page, so the text area blends into it. Theme
            // 6, for example, gives both bordo with sari text.
            rootLayout.setBackgroundColor(getResources().getColor(R.color.page_background1));
            duaText.setBackgroundColor(getResources().getColor(R.color.page_background1));
            duaText.setTextColor(getResources().getColor(R.color.page_background3));
        } else if (arkaPlan == 2) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.page_background2));
            duaText.setBackgroundColor(getResources().getColor(R.color.page_background2));
            duaText.setTextColor(getResources().getColor(R.color.page_background3));
        } else if (arkaPlan == 3) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.page_background3));
            duaText.setBackgroundColor(getResources().getColor(R.color.page_background3));
            duaText.setTextColor(getResources().getColor(R.color.page_background1));
        } else if (arkaPlan == 4) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.acikmavi));
            duaText.setBackgroundColor(getResources().getColor(R.color.acikmavi));
            duaText.setTextColor(getResources().getColor(R.color.page_background3));
        } else if (arkaPlan == 5) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.turuncu));
            duaText.setBackgroundColor(getResources().getColor(R.color.turuncu));
            duaText.setTextColor(getResources().getColor(R.color.page_background1));
        } else if (arkaPlan == 6) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.bordo));
            duaText.setBackgroundColor(getResources().getColor(R.color.bordo));
            duaText.setTextColor(getResources().getColor(R.color.sari));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {

        // Added to the host activity's window and never cleared here, so the screen stays on for
        // as long as that activity lives, not only while this fragment is shown.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        View rootView = inflater.inflate(R.layout.nsunamazkamet, container, false);
        // Without this the fragment gets no onOptionsItemSelected calls, so the home and share
        // items would not reach it.
        setHasOptionsMenu(true);
        // The generic findViewById infers TextView and RelativeLayout from the field types, so no
        // casts are needed.
        rootLayout = rootView.findViewById(R.id.LLayout);
        duaText = rootView.findViewById(R.id.txtDua);

        // This view gets a separate font and size setting from duaText.
        arabicDuaText = rootView.findViewById(R.id.txtDua_arapca);

        // The font is loaded from assets each time the view is created. Right gravity suits the
        // right-to-left script.
        arabicDuaText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "KuranKerimFontHamdullah.ttf"));
        // Right gravity aligns every line to the right edge, including the short closing lines.
        arabicDuaText.setGravity(Gravity.RIGHT);
        // Each "\n" ends one line of the recitation, so the line breaks here set the on-screen
        // layout.
        arabicDuaText.setText(
                "\u0627\u064e\u0644\u0644\u0651\u0670\u0647\u064f \u0627\u064e\u0643\u0652\u0628\u064e\u0631\u064f \u060c\u0627\u064e\u0644\u0644\u0651\u0670\u0647\u064f \u0627\u064e\u0643\u0652\u0628\u064e\u0631\u064f\n" +
                        "\u0627\u064e\u0644\u0644\u0651\u0670\u0647\u064f \u0627\u064e\u0643\u0652\u0628\u064e\u0631\u064f \u060c\u0627\u064e\u0644\u0644\u0651\u0670\u0647\u064f \u0627\u064e\u0643\u0652\u0628\u064e\u0631\u064f\n" +
                        "\u0627\u064e\u0634\u0652\u0647\u064e\u062f\u064f \u0627\u064e\u0646\u0652 \u0644\u0627\u064e \u0627\u0650\u0644\u0670\u0647\u064e \u0627\u0650\u0644\u0627\u0651\u064e \u0627\u0644\u0644\u0651\u0670\u0647\u064f\n" +
                        "\u0627\u064e\u0634\u0652\u0647\u064e\u062f\u064f \u0627\u064e\u0646\u0652 \u0644\u0627\u064e \u0627\u0650\u0644\u0670\u0647\u064e \u0627\u0650\u0644\u0627\u0651\u064e \u0627\u0644\u0644\u0651\u0670\u0647\u064f\n" +
                        "\u0627\u064e\u0634\u0652\u0647\u064e\u062f\u064f \u0627\u064e\u0646\u0651\u064e \u0645\u064f\u062d\u064e\u0645\u0651\u064e\u062f\u064b\u0627 \u0631\u064e\u0633\u064f\u0648\u0644\u064f \u0627\u0644\u0644\u0651\u0670\u0647\u0650\n" +
                        "\u0627\u064e\u0634\u0652\u0647\u064e\u062f\u064f \u0627\u064e\u0646\u0651\u064e \u0645\u064f\u062d\u064e\u0645\u0651\u064e\u062f\u064b\u0627 \u0631\u064e\u0633\u064f\u0648\u0644\u064f \u0627\u0644\u0644\u0651\u0670\u0647\u0650\n" +
                        "\u062d\u064e\u0649\u0651\u064e \u0639\u064e\u0644\u064e\u0649 \u0627\u0644\u0635\u0651\u064e\u0644\u0627\u064e\u0629\u0650\n" +
                        "\u062d\u064e\u0649\u0651\u064e \u0639\u064e\u0644\u064e\u0649 \u0627\u0644\u0635\u0651\u064e\u0644\u0627\u064e\u0629\u0650\n" +
                        "\u062d\u064e\u0649\u0651\u064e \u0639\u064e\u0644\u064e\u0649 \u0627\u0644\u0652\u0641\u064e\u0644\u0627\u064e\u062d\u0650\n" +
                        "\u062d\u064e\u0649\u0651\u064e \u0639\u064e\u0644\u064e\u0649 \u0627\u0644\u0652\u0641\u064e\u0644\u0627\u064e\u062d\u0650\n" +
                        "\u0642\u064e\u062f\u0652 \u0642\u064e\u0627\u0645\u064e\u062a\u0650 \u0627\u0644\u0635\u0651\u064e\u0644\u0627\u064e\u0629\u064f \u0642\u064e\u062f\u0652 \u0642\u064e\u0627\u0645\u064e\u062a\u0650 \u0627\u0644\u0635\u0651\u064e\u0644\u0627\u064e\u0629\u064f\n" +
                        "\u0627\u064e\u0644\u0644\u0651\u0670\u0647\u064f \u0627\u064e\u0643\u0652\u0628\u064e\u0631\u064f \u0627\u064e\u0644\u0644\u0651\u0670\u0647\u064f \u0627\u064e\u0643\u0652\u0628\u064e\u0631\u064f\n" +
                        "\u0644\u0627\u064e \u0627\u0650\u0644\u0670\u0647\u064e \u0627\u0650\u0644\u0627\u0651\u064e \u0627\u0644\u0644\u0651\u0670\u0647\u064f");

        // Text sizes are read only when the view is created, unlike the colours, so a size change
        // needs the view to be rebuilt.
        arabicDuaText.setTextSize(Gnl_Ayarlar.getArabicTextSize(getActivity()));
        // duaText uses the general text size, while the Arabic text uses its own setting, so the
        // two can differ.
        duaText.setTextSize(Gnl_Ayarlar.getTextSize(getActivity()));

        // This duplicates the string set on duaText below. Sharing uses this copy, so an edit made
        // in only one place makes the shared text differ from the displayed one.
        kametText =
                "\nAllâhü ekber- Allâhü ekber\n" +
                "Allâhü ekber- Allâhü ekber\n" +
                "Eşhedü enlâ ilâhe illellah\n" +
                "Eşhedü enlâ ilâhe illellah\n" +
                "Eşhedü enne Muhammeden Rasûlüllah\n" +
                "Eşhedü enne Muhammeden Rasûlüllah\n" +
                "Hayye ale's-salâh, Hayye ale's-salâh\n" +
                "Hayye ale'l-felâh, Hayye ale'l-felâh\n" +
                "Kad Kameti's-salâh\n" +
                "Kad Kameti's-salâh\n" +
                "Allâhü ekber, Allâhü ekber\n" +
                "Lâ ilâhe illelllah\n" +
                "\nBeş vaktin farz namazlarında ve Cuma namazının farzında kamet getirilir. Kaza namazında da bu böyledir. " +
                "Ancak Vitir, Teravih, Bayram, Cenâze ve Nâfile namazlarda kamet getirilmez. " +
                "Kamet erkeklere has bir sünnettir. Kadınlar kamet getirmezler. " +
                "Kamet cemaatın müstehab olan sünnetlerindendir. Kadınlar ve çocuklar bir araya gelerek namaz kılsalar bile kamet gerekmez. " +
                "Namazlarından bazısı kazaya kalan namazlarını peşipeşine kılabilir. Bulunduğu yerden ayrılmadığı sürece tek kamet yeterli olur.\n" +
                "\nYolcu erkekler de yolculukları sırasında ezan okur, kamet getirirler. Yolcu, ezan okumayabilir. Ancak kamet getirmesi sünnettir.\n" +
                "Evde namaz kılan kişi kamet getirmese de olur. Kamet getirirse daha iyidir.\n" +
                "\nKadınların, bunakların, cünüplerin kamet getirmeleri mekruhtur. Abdestsiz kimselerin de ikamette bulunması mekruhtur. " +
                "Fakat bu gibi kimseler tarafından yapılan kametler iade edilmez.\n" +
                "\nEzan ağır okunur. Fakat kamet hızlı yapılır. Kamet ayakta yapılır. Kamet getiren kişi kıbleye döner.\n" +
                "\nCemaatın kamet getiren müezzine uyması ve beraberce içinden kamet yetirmesi, (Hayye Alessalah, Hayye Alelfelah) denilirken de(La havle ve la kuvvete illa billah) diye icâbette bulunması müstehabdır.";

        // The leading "\n" leaves a blank first line above the recitation, matching kametText.
        duaText.setText(
                "\nAllâhü ekber- Allâhü ekber\n" +
                "Allâhü ekber- Allâhü ekber\n" +
                "Eşhedü enlâ ilâhe illellah\n" +
                "Eşhedü enlâ ilâhe illellah\n" +
                "Eşhedü enne Muhammeden Rasûlüllah\n" +
                "Eşhedü enne Muhammeden Rasûlüllah\n" +
                "Hayye ale's-salâh, Hayye ale's-salâh\n" +
                "Hayye ale'l-felâh, Hayye ale'l-felâh\n" +
                "Kad Kameti's-salâh\n" +
                "Kad Kameti's-salâh\n" +
                "Allâhü ekber, Allâhü ekber\n" +
                "Lâ ilâhe illelllah\n" +
                "\nBeş vaktin farz namazlarında ve Cuma namazının farzında kamet getirilir. Kaza namazında da bu böyledir. " +
                "Ancak Vitir, Teravih, Bayram, Cenâze ve Nâfile namazlarda kamet getirilmez. " +
                "Kamet erkeklere has bir sünnettir. Kadınlar kamet getirmezler. " +
                "Kamet cemaatın müstehab olan sünnetlerindendir. Kadınlar ve çocuklar bir araya gelerek namaz kılsalar bile kamet gerekmez. " +
                "Namazlarından bazısı kazaya kalan namazlarını peşipeşine kılabilir. Bulunduğu yerden ayrılmadığı sürece tek kamet yeterli olur.\n" +
                "\nYolcu erkekler de yolculukları sırasında ezan okur, kamet getirirler. Yolcu, ezan okumayabilir. Ancak kamet getirmesi sünnettir.\n" +
                "Evde namaz kılan kişi kamet getirmese de olur. Kamet getirirse daha iyidir.\n" +
                "\nKadınların, bunakların, cünüplerin kamet getirmeleri mekruhtur. Abdestsiz kimselerin de ikamette bulunması mekruhtur. " +
                "Fakat bu gibi kimseler tarafından yapılan kametler iade edilmez.\n" +
                "\nEzan ağır okunur. Fakat kamet hızlı yapılır. Kamet ayakta yapılır. Kamet getiren kişi kıbleye döner.\n" +
                "\nCemaatın kamet getiren müezzine uyması ve beraberce içinden kamet yetirmesi, (Hayye Alessalah, Hayye Alelfelah) denilirken de(La havle ve la kuvvete illa billah) diye icâbette bulunması müstehabdır.");
        // Colours are not applied here. They wait for onResume.
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The id is read once and compared against each handled item in turn.
        int id = item.getItemId();

        // This closes the whole host activity rather than popping only this fragment.
        if (id == android.R.id.home) {
            getActivity().finish();
            // Returning true marks the item as consumed.
            return true;
        }
        if (id == R.id.share) {
            // For example, if the hanefi string were "Hanefi", the subject would be "Hanefi
            // Kâmet", which becomes "Hanefi Kâmet Paylaşım" below.
            String subject = getString(R.string.hanefi) + " Kâmet";
            // The contact footer is appended after a blank line. For example, the shared body is
            // the kamet text, then "\n\n", then the footer.
            String shareText = ShareTextFormatter.concat(kametText, "\n\nSample Apps  contact@apps.example");
            // The clipboard service comes from the host activity and is passed to IntentFactory
            // with the text, action and MIME type.
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            Intent sendIntent = IntentFactory.createIntent(clipboard, shareText, Intent.ACTION_SEND, "text/plain");
            // The subject becomes the hanefi string, then " Kâmet Paylaşım".
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject + " Paylaşım");
            // putExtra overwrites any EXTRA_TEXT the factory may have set, so the formatted share
            // text is always what gets sent.
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            // The chooser shows the app picker on every share instead of a remembered default.
            startActivity(Intent.createChooser(sendIntent, "Paylaş"));
            // The share is reported as handled, so no other handler receives this item.
            return true;
        }
        // Returning false leaves other menu items to the activity and any other handlers.
        return false;
    }
}
