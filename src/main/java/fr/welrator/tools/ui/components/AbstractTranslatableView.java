/*
 * Base for views whose text follows the current language. createContainer has the subclass build
 * its container, then decorates a root component with a language visitor, once immediately and
 * again on every language change.
 */
package fr.welrator.tools.ui.components;

import fr.welrator.tools.ui.locale.LanguageChangeListener;
import fr.welrator.tools.ui.locale.LanguageHelper;
import fr.welrator.tools.ui.util.UIDecorator;
import fr.welrator.tools.ui.visitors.LanguageUIVisitor;

import java.awt.Container;

public abstract class AbstractTranslatableView<C extends Container> {

	private LanguageUIVisitor languageVisitor = null;
	private C translationRootComponent = null;

	protected void setTranslationRootComponent(C translationRootComponent) {
		this.translationRootComponent = translationRootComponent;
	}

	public final C createContainer() {
		C container = internalCreateContainer();

		// A subclass may set its own root during internalCreateContainer; only when none was set
		// does the new container become the root.
		if (translationRootComponent == null) {
			translationRootComponent = container;
		}
		languageVisitor = new LanguageUIVisitor(this);

		// Each call to createContainer registers one more listener.
		LanguageHelper.getInstance().addLocalisationChangeListener(
				new LanguageChangeListener() {

					@Override
					public void onLanguageChanged() {
						UIDecorator
								.decorate(
										translationRootComponent,
										languageVisitor);
					}
				});
		UIDecorator.decorate(translationRootComponent, languageVisitor);
		return container;
	}

	protected abstract C internalCreateContainer();

	public C getRootComponent() {
		return translationRootComponent;
	}

}
