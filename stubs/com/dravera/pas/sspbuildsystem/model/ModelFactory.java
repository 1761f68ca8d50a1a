// Stand-in for com.dravera.pas.sspbuildsystem.model.ModelFactory (outside component): creates build model objects.
package com.dravera.pas.sspbuildsystem.model;

public class ModelFactory {
    public static final ModelFactory eINSTANCE = new ModelFactory();

    public ILNSService createILNSService() {
        return new LNSService();
    }

    private static class LNSService implements ILNSService {
        private String configID;

        @Override
        public void setConfigID(String configID) {
            this.configID = configID;
        }

        @Override
        public String toString() {
            return "LNSService[" + configID + "]";
        }
    }
}
