/*
 * A no-argument Kotlin lambda that, when invoked, attaches a click listener to the agreements
 * fragment's action button and then returns Unit.
 */
package app.onboarding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ru.garretia.talbenex.ui.onboarding.FragmentOnboardingAgreements;

public final class AgreementsButtonBinder extends Lambda implements Function0 {
    public final FragmentOnboardingAgreements agreements;

    public AgreementsButtonBinder(FragmentOnboardingAgreements agreements) {
        super(0);
        this.agreements = agreements;
    }

    @Override
    public final Object invoke() {
        // Each invoke replaces any earlier listener on the button, and the fragment's binding must
        // exist at that moment.
        this.agreements.getBinding().actionButton.setOnClickListener(new AgreementsClickListener(this.agreements, 2));
        return Unit.INSTANCE;
    }
}
