/*
 * Builds an EMF package in code. Static fields create three enumerations and four classes in
 * textual order, and each helper adds its classifier or feature to eINSTANCE. The static block
 * then names the package and registers it. Because static initializers run top to bottom, every
 * field that calls a helper must stay below ECORE and eINSTANCE. The nested Factory turns each
 * class into its Impl object and maps enumeration literals to and from the Java enum constants,
 * which XMI loading and reflective eGet rely on.
 */
package com.dravera.pas.hal.builder.runtimemodel.systementities.systementities;

import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.impl.HalGatewayEntityImpl;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.impl.HalPouSourceImpl;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.impl.HalRuntimeEntityImpl;
import com.dravera.pas.hal.builder.runtimemodel.systementities.systementities.impl.PouProtectionPropertyImpl;

import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * The EPackage of the builder's system entities model, built when the class is loaded and
 * registered under {@link #NS_URI}, so POU sources can be read from XMI and their features
 * (e.g. "type") read reflectively.
 */
public final class SystementitiesPackage {

	public static final String NS_URI = "http://www.dravera.com/pas/hal/builder/systementities"; //$NON-NLS-1$

	private static final EcoreFactory ECORE = EcoreFactory.eINSTANCE;

	/**
	 * Must exist before any classifier field below, since every helper adds to it; declared after
	 * them, it would still be null and class initialization would fail.
	 */
	public static final EPackage eINSTANCE = ECORE.createEPackage();

	/**
	 * Each Java enum becomes an EEnum whose literals carry the constants themselves, so values
	 * read from a model are POULanguage, ProtectionStatus or POUType objects.
	 */
	public static final EEnum POU_LANGUAGE = createEnum("POULanguage", POULanguage.class, POULanguage.values()); //$NON-NLS-1$
	public static final EEnum PROTECTION_STATUS = createEnum("ProtectionStatus", ProtectionStatus.class, //$NON-NLS-1$
			ProtectionStatus.values());
	public static final EEnum POU_TYPE = createEnum("POUType", POUType.class, POUType.values()); //$NON-NLS-1$

	public static final EClass POU_PROTECTION_PROPERTY = createClass("PouProtectionProperty", //$NON-NLS-1$
			PouProtectionProperty.class);
	/**
	 * A feature needs its owning class already created, so each class is declared above its
	 * attributes, which become its features in declaration order.
	 */
	public static final EAttribute POU_PROTECTION_PROPERTY__PROTECTION_STATUS = createAttribute(
			POU_PROTECTION_PROPERTY, "protectionStatus", PROTECTION_STATUS); //$NON-NLS-1$

	public static final EClass HAL_POU_SOURCE = createClass("HalPouSource", HalPouSource.class); //$NON-NLS-1$
	public static final EAttribute HAL_POU_SOURCE__ID = createAttribute(HAL_POU_SOURCE, "id", //$NON-NLS-1$
			EcorePackage.Literals.ESTRING);
	public static final EAttribute HAL_POU_SOURCE__NAME = createAttribute(HAL_POU_SOURCE, "name", //$NON-NLS-1$
			EcorePackage.Literals.ESTRING);
	public static final EAttribute HAL_POU_SOURCE__OBJECT_TYPE = createAttribute(HAL_POU_SOURCE, "objectType", //$NON-NLS-1$
			EcorePackage.Literals.ESTRING);
	public static final EAttribute HAL_POU_SOURCE__LANGUAGE = createAttribute(HAL_POU_SOURCE, "language", //$NON-NLS-1$
			POU_LANGUAGE);
	/**
	 * HalPouSource has no getter for this attribute, so its value is read with
	 * eGet(HAL_POU_SOURCE__TYPE).
	 */
	public static final EAttribute HAL_POU_SOURCE__TYPE = createAttribute(HAL_POU_SOURCE, "type", POU_TYPE); //$NON-NLS-1$
	public static final EAttribute HAL_POU_SOURCE__VAR_FILE_LOCATION = createAttribute(HAL_POU_SOURCE,
			"varFileLocation", EcorePackage.Literals.ESTRING); //$NON-NLS-1$
	public static final EAttribute HAL_POU_SOURCE__SOURCE_FILE_LOCATION = createAttribute(HAL_POU_SOURCE,
			"sourceFileLocation", EcorePackage.Literals.ESTRING); //$NON-NLS-1$
	/**
	 * As a containment reference, the protection property object is owned by its POU source, has
	 * it as eContainer and is nested inside it when written as XMI.
	 */
	public static final EReference HAL_POU_SOURCE__POU_PROTECTION_PROPERTY = createContainment(HAL_POU_SOURCE,
			"pouProtectionProperty", POU_PROTECTION_PROPERTY); //$NON-NLS-1$

	/**
	 * Neither class gets features; the data of runtime and gateway entities lives in Java fields
	 * of SystemEntityImpl and HalRuntimeEntityImpl.
	 */
	public static final EClass HAL_RUNTIME_ENTITY = createClass("HalRuntimeEntity", HalRuntimeEntity.class); //$NON-NLS-1$
	public static final EClass HAL_GATEWAY_ENTITY = createClass("HalGatewayEntity", HalGatewayEntity.class); //$NON-NLS-1$

	static {
		// Runs only when this class is first loaded, after all fields above, so a lookup by NS_URI
		// in the registry finds the package only once something has touched this class.
		eINSTANCE.setName("systementities"); //$NON-NLS-1$
		eINSTANCE.setNsPrefix("systementities"); //$NON-NLS-1$
		eINSTANCE.setNsURI(NS_URI);
		eINSTANCE.setEFactoryInstance(new Factory());
		EPackage.Registry.INSTANCE.put(NS_URI, eINSTANCE);
	}

	private SystementitiesPackage() {
	}

	/**
	 * The order of values() fixes the order of the literals, e.g. IL is literal 0 of POULanguage.
	 */
	private static EEnum createEnum(final String name, final Class<?> instanceClass, final Enumerator[] values) {
		final EEnum eEnum = ECORE.createEEnum();
		eEnum.setName(name);
		eEnum.setInstanceClass(instanceClass);
		for (final Enumerator value : values) {
			final EEnumLiteral literal = ECORE.createEEnumLiteral();
			literal.setName(value.getName());
			literal.setValue(value.getValue());
			literal.setLiteral(value.getLiteral());
			// Setting the instance makes getInstance, and so eGet, yield the Java constant that
			// the casts in the Impl getters expect.
			literal.setInstance(value);
			eEnum.getELiterals().add(literal);
		}
		eINSTANCE.getEClassifiers().add(eEnum);
		return eEnum;
	}

	private static EClass createClass(final String name, final Class<?> instanceClass) {
		final EClass eClass = ECORE.createEClass();
		eClass.setName(name);
		eClass.setInstanceClass(instanceClass);
		eINSTANCE.getEClassifiers().add(eClass);
		return eClass;
	}

	private static EAttribute createAttribute(final EClass owner, final String name, final EDataType type) {
		final EAttribute attribute = ECORE.createEAttribute();
		attribute.setName(name);
		attribute.setEType(type);
		owner.getEStructuralFeatures().add(attribute);
		return attribute;
	}

	private static EReference createContainment(final EClass owner, final String name, final EClass type) {
		final EReference reference = ECORE.createEReference();
		reference.setName(name);
		reference.setEType(type);
		reference.setContainment(true);
		owner.getEStructuralFeatures().add(reference);
		return reference;
	}

	/**
	 * Creates the implementation objects of the model's classes and converts its enumerations.
	 */
	private static final class Factory extends EFactoryImpl {

		@Override
		public EObject create(final EClass eClass) {
			// Compares by identity with the EClass constants, so an EClass from elsewhere, even
			// with the same name, ends in the exception below.
			if (eClass == HAL_POU_SOURCE) {
				return new HalPouSourceImpl();
			} else if (eClass == POU_PROTECTION_PROPERTY) {
				return new PouProtectionPropertyImpl();
			} else if (eClass == HAL_RUNTIME_ENTITY) {
				return new HalRuntimeEntityImpl();
			} else if (eClass == HAL_GATEWAY_ENTITY) {
				return new HalGatewayEntityImpl();
			}
			throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
		}

		@Override
		public Object createFromString(final EDataType eDataType, final String value) {
			if (eDataType instanceof EEnum) {
				// Looks up by literal, not by name: "ReadCertify" yields
				// ProtectionStatus.READ_CERTIFY, while "READ_CERTIFY" finds no literal and throws.
				final EEnumLiteral literal = ((EEnum) eDataType).getEEnumLiteralByLiteral(value);
				if (literal == null) {
					throw new IllegalArgumentException("The value '" + value + "' is not a valid enumerator of '" //$NON-NLS-1$ //$NON-NLS-2$
							+ eDataType.getName() + "'"); //$NON-NLS-1$
				}
				return literal.getInstance();
			}
			return super.createFromString(eDataType, value);
		}

		@Override
		public String convertToString(final EDataType eDataType, final Object value) {
			if (eDataType instanceof EEnum) {
				// Writes the literal, the form createFromString reads, so READ_CERTIFY is saved as
				// "ReadCertify" and reads back to the same constant; null stays null.
				return value == null ? null : ((Enumerator) value).getLiteral();
			}
			return super.convertToString(eDataType, value);
		}
	}
}
