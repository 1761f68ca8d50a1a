package com.dravera.pas.hal.builder.runtimemodel.logic.codegen.aparams.channelA;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.dravera.pas.hal.builder.example.Host;
import com.dravera.pas.iec1131.aparameters.control.AParamDAO;
import com.dravera.pas.iec1131.aparameters.model.ApplicationParameter;
import com.dravera.pas.platform.deployment2.logic.PLCResource;
import com.dravera.pas.platform.logicaladdress.model.Link;

import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The VAR_CONFIG sections of the sample project's application parameters. */
class VCCodeGeneratorTest {

    @Test
    void sectionPerResourceWithParameters() throws Exception {
        VCCodeGenerator generator = new VCCodeGenerator(new AParamDAO(Host.open(Paths.get("example/projects/sample"))));
        // global: the module is dropped; local: RTP joined to the instance; the index in brackets
        assertEquals("VAR_CONFIG\r\nStdRes.LineSpeed : INT := 120;\r\nStdRes.RTPLine.Setup.Limits[2] : INT := 5;\r\nEND_VAR\r\n",
                generator.generate(new PLCResource(null, "StdRes", "StdRes", false)));
        assertNull(generator.generate(new PLCResource(null, "SafeRes", "SafeRes", true)));
        // without a domain only the module is removed; negative indices are array elements
        Link link = new Link(null, List.of("G", "a", "-1"), Arrays.asList(null, null, "BOOL"));
        assertEquals("VAR_CONFIG\r\nR.a[-1] : BOOL := TRUE;\r\nEND_VAR\r\n",
                generator.generate("R", List.of(new ApplicationParameter(link, "TRUE", true, "R"))));
    }
}
