// Stand-in for com.dravera.pas.services.diag.location.IGetLocationInformationLinkOperation (outside component): a request for location links.
package com.dravera.pas.services.diag.location;

public interface IGetLocationInformationLinkOperation extends IBaseLocationOperation {
}
