// Stand-in for com.dravera.pas.services.diag.location.ILocationOperation (outside component): a location request for a variable.
package com.dravera.pas.services.diag.location;

public interface ILocationOperation extends IBaseLocationOperation {
    Object getIMVariable();
}
