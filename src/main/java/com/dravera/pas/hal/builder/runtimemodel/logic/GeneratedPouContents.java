package com.dravera.pas.hal.builder.runtimemodel.logic;

import com.dravera.pas.sspbuildsystem.logic.internal.BuildManager;
import com.dravera.pas.sspbuildsystem.safetylooplogic.SafetyLoopException;

/**
 * Holds the code for the code generation assertion
 *
 */
public class GeneratedPouContents
{
    /**
     * Each stays null until its setter runs.
     */
    private String _stVarContents  = null;
    private String _stCodeContents = null;
    private String _fsVarContents  = null;
    private String _fsCodeContents = null;

    /**
     * @return the generated st var contents
     */
    public String getStVarContents()
    {
        return _stVarContents;
    }

    /**
     * @return the generated st code contents
     */
    public String getStCodeContents()
    {
        return _stCodeContents;
    }

    /**
     * @return the generated fs var contents
     */
    public String getFsVarContents()
    {
        return _fsVarContents;
    }

    /**
     * @return the generated fs code contents
     */
    public String getFsCodeContents()
    {
        return _fsCodeContents;
    }

    /**
     * @param contents the generated st var contents
     */
    public void setStVarContents( final String contents )
    {
        _stVarContents = contents;
    }

    /**
     * @param contents the generated st code contents
     */
    public void setStCodeContents( final String contents )
    {
        // Diversity check: the ST and FS code must differ. Only code is compared, never var
        // contents. While the FS code is still null, equals returns false. A match records a build
        // safety failure but does not throw, and the code is still stored. contents must not be
        // null.
        if ( contents.equals( _fsCodeContents ) )
        {
            BuildManager.setBuildSafetyFail( new SafetyLoopException( "Code Generation not Diverse" ) ); //$NON-NLS-1$
        }
        _stCodeContents = contents;
    }

    /**
     * @param varContents the generated fs var contents
     * @param codeContents the generated fs code contents
     */
    public void setFsContents( final String varContents, final String codeContents )
    {
        _fsVarContents = varContents;
        // Same check from the FS side, so whichever channel is set second triggers it.
        // codeContents must not be null.
        if ( codeContents.equals( _stCodeContents ) )
        {
            BuildManager.setBuildSafetyFail( new SafetyLoopException( "Code Generation not Diverse" ) ); //$NON-NLS-1$
        }
        _fsCodeContents = codeContents;
    }
}
