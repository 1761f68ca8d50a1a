package com.dravera.pas.hal.builder.runtimemodel.logic;

import com.dravera.pas.platform.logicaladdress.model.Link;

import java.util.Locale;

/**
 * Pairs a deployment link with the lower-cased name of its type, the sort key of deployed
 * interfaces.
 */
public class LinkToLowerCasedTypeName {

	private final Link link;
	private final String typeNameInLowerCase;

	public LinkToLowerCasedTypeName(final Link link) {
		this.link = link;
		final String typeName = link.getType();
		this.typeNameInLowerCase = typeName == null ? "" : typeName.toLowerCase(Locale.ROOT); //$NON-NLS-1$
	}

	public Link getLink() {
		return link;
	}

	/**
	 * @return the link's type name in lower case, empty if it has none
	 */
	public String getTypeNameInLowerCase() {
		return typeNameInLowerCase;
	}
}
