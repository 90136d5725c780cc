/*
 * Backs a screen for selecting partner vendors, keeping a name-sorted copy of every vendor from
 * the repository in h and the current selection in g. The screen toggles the selection one vendor
 * at a time or all at once, and k() reports whether everything is selected. Labels come from the
 * languages helper, and the highlight button colors come from the configuration's button theme.
 * a(Vendor) builds a per-vendor purpose summary. Actions are forwarded unchanged to the dispatcher
 * held in e.
 */
package io.didomi.sdk.g;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import androidx.lifecycle.ViewModel;

import io.didomi.sdk.LanguagesHelper;
import io.didomi.sdk.Purpose;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.VendorRepository;
import io.didomi.sdk.a.b;
import io.didomi.sdk.a.d;
import io.didomi.sdk.common.ButtonThemeHelper;
import io.didomi.sdk.config.ConfigurationRepository;
import io.didomi.sdk.config.a.e;
import io.didomi.sdk.e.c;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class a extends ViewModel {

    /**
     * Current selection; a(List) swaps in the caller's list by reference, so later add, remove and
     * clear calls also change that caller's list.
     */
    private List<Vendor> g = new ArrayList<>();
    /**
     * Every vendor, sorted once in the constructor; all-select copies from it and k() compares
     * against its size.
     */
    private List<Vendor> h = new ArrayList<>();

    private ConfigurationRepository c;
    private VendorRepository d;
    private d e;
    private LanguagesHelper f;

    private GradientDrawable a;
    private int b;

    public a(ConfigurationRepository configurationRepository, VendorRepository vendorRepository, d actionDispatcher, LanguagesHelper languagesHelper) {
        this.c = configurationRepository;
        this.d = vendorRepository;
        this.e = actionDispatcher;
        this.f = languagesHelper;

        // Clone vendors list
        h = new ArrayList<>(vendorRepository.a());

        // Sort
        Collections.sort(h, (Vendor o1, Vendor o2) -> a(o1, o2));

        // The highlight drawable and text color are computed once here, so b() and c() keep
        // returning these values even if the button config changes later.
        this.a(configurationRepository.a().d());
    }

    /**
     * Case-insensitive ordering on b(), so for example "acme" sorts before "Beta".
     */
    private static int a(Vendor o1, Vendor o2) {
        return o1.b().compareToIgnoreCase(o2.b());
    }

    private void a(e buttonConfig) {
        a = ButtonThemeHelper.calculateHighlightBackground(buttonConfig);
        b = ButtonThemeHelper.calculateHighlightTextColor(buttonConfig);
    }

    public GradientDrawable b() {
        return a;
    }

    public int c() {
        return b;
    }

    /**
     * The configured text goes through the languages helper and is then parsed as HTML, so markup
     * in it becomes spans rather than literal tags.
     */
    public Spanned d() {
        return Html.fromHtml(f.a(c.a().c().c().f()));
    }

    public Spanned e() {
        return Html.fromHtml(f.a(c.a().c().c().g()));
    }

    public void a(b action) {
        e.a(action);
    }

    private Purpose a(String id) {
        return d.b(id);
    }

    /**
     * For example, with 12 vendors this returns the localized all_partners text followed by "
     * (12)".
     */
    public String f() {
        int count = h.size();
        return f.b("all_partners") + " (" + count + ")";
    }

    /**
     * Builds up to two sections, consent purposes from e() and legitimate-interest purposes from
     * f(), each with a bold heading and one bullet line per purpose. Ids that d.b returns null for
     * are dropped. The rest are sorted with comparator c and named through the languages helper. A
     * vendor with neither list yields an empty builder.
     */
    public SpannableStringBuilder a(Vendor vendor) {
        SpannableStringBuilder purposesText = new SpannableStringBuilder();
        List<Purpose> list;

        if (vendor.e().size() > 0) {
            purposesText.append(f.b("data_processing_based_consent") + ":\n");
            // The span starts at 0 because the heading is the first text in the builder.
            purposesText.setSpan(new StyleSpan(Typeface.BOLD), 0, purposesText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            list = new ArrayList<Purpose>();
            for (String pid : vendor.e()) {
                Purpose purpose = a(pid);
                if (purpose != null) {
                    list.add(purpose);
                }
            }
            Collections.sort(list, new c(f));
            for (Purpose purpose : list) {
                purposesText.append(" • ");
                purposesText.append(f.b(purpose.c()));
                purposesText.append("\n");
            }
        }

        // A blank line separates the sections only when both are present.
        if ((vendor.e().size() > 0) && (vendor.f().size() > 0)) {
            purposesText.append("\n");
        }

        if (vendor.f().size() > 0) {
            // Saving the offset keeps the bold span on this heading only, not on the consent
            // section above it.
            int start = purposesText.length();
            purposesText.append(f.b("data_processing_based_legitimate_interest") + ":\n");
            purposesText.setSpan(new StyleSpan(Typeface.BOLD), start, purposesText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            list = new ArrayList<Purpose>();
            for (String pid : vendor.f()) {
                Purpose purpose = a(pid);
                if (purpose != null) {
                    list.add(purpose);
                }
            }
            Collections.sort(list, new c(f));
            for (Purpose purpose : list) {
                purposesText.append(" • ");
                purposesText.append(f.b(purpose.c()));
                purposesText.append("\n");
            }
        }

        return purposesText;
    }

    public String g() {
        return f.b("view_privacy_policy");
    }

    public String h() {
        return f.b("select_partners");
    }

    public String i() {
        return f.b("save_11a80ec3");
    }

    public void a(List<Vendor> selectedVendors) {
        this.g = selectedVendors;
    }

    public List<Vendor> j() {
        return g;
    }

    /**
     * true replaces the selection with every vendor, and false leaves it empty.
     */
    public void a(boolean value) {
        g.clear();
        if (value) {
            g.addAll(h);
        }
    }

    public void b(Vendor vendor) {
        g.remove(vendor);
    }

    public boolean c(Vendor vendor) {
        return g.contains(vendor);
    }

    public void d(Vendor vendor) {
        g.add(vendor);
    }

    /**
     * Compares sizes only, so it depends on g holding no duplicates and only vendors taken from h;
     * d(Vendor) adds without checking either.
     */
    public boolean k() {
        return g.size() == h.size();
    }

    public List<Vendor> l() {
        return h;
    }

    public boolean m() {
        return c.a().a().h();
    }
}
