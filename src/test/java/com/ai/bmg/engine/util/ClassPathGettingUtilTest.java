/*
 * Checks that getClassPathByFileNames groups the requested files by the class-path root holding
 * them. It also checks that tenantScanner finds the same three sample plugins under that root,
 * whether the classes sit in a directory or in a jar built during the test.
 */
package com.ai.bmg.engine.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ai.bmg.extension.scanner.api.ExtensionScannerAPI;
import com.ai.bmg.extension.scanner.bean.ExtensionImplBean;
import com.ai.bss.individual.query.service.interfaces.IIndividualQuerySV;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * 按文件名扫描：类路径根下的 class 文件，或类路径上的 jar
 */
class ClassPathGettingUtilTest {

    /**
     * Paths relative to the class-path root, used both for lookup and as jar entry names.
     */
    private static final List<String> CLASS_FILES = List.of(
            "com/ai/bss/individual/query/service/impl/IndividualQuerySVImpl.class",
            "com/ai/bss/individual/query/service/impl/PartyQuerySVImpl.class");

    private static void assertSamplePlugins(List<ExtensionImplBean> plugins) {
        // Each plugin is reduced to its identity plus its method kinds, for example "T1_A1 before
        // loadIndividual2"; comparing sets ignores order.
        assertEquals(Set.of("T1_A1 before loadIndividual2", "T1_A1 after loadIndividual3", "T2_A1 replace loadParty"),
                plugins.stream().map(plugin -> plugin.getBusiIdeCode()
                        + (plugin.getBeforeMethodName() != null ? " before " + plugin.getBeforeMethodName() : "")
                        + (plugin.getAfterMethodName() != null ? " after " + plugin.getAfterMethodName() : "")
                        + (plugin.getReplaceMethodName() != null ? " replace " + plugin.getReplaceMethodName() : ""))
                        .collect(Collectors.toSet()));
        for (ExtensionImplBean plugin : plugins) {
            assertEquals(IIndividualQuerySV.class.getName(), plugin.getExtension().getClassPath());
            // Every plugin points at IIndividualQuerySV, with its parameters written as "type
            // name".
            assertEquals("java.lang.String partyId", plugin.getExtension().getParamString());
        }
    }

    @Test
    void classFilesBelowTheirClassPathRootYieldTheSamplePlugins() throws Exception {
        Map<String, List<String>> classPaths = ClassPathGettingUtil.getClassPathByFileNames(CLASS_FILES);
        // Both class files lie under a single root, which maps to both names.
        assertEquals(1, classPaths.size());
        Map.Entry<String, List<String>> root = classPaths.entrySet().iterator().next();
        assertEquals(Set.copyOf(CLASS_FILES), Set.copyOf(root.getValue()));
        assertSamplePlugins(ExtensionScannerAPI.tenantScanner(root.getKey(), root.getValue()));
    }

    @Test
    void aJarOnTheClassPathYieldsTheSamplePlugins(@TempDir Path dir) throws Exception {
        // The directory holding the compiled test classes, taken from the code source of the
        // interface.
        Path classes = Path.of(IIndividualQuerySV.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        Path jar = dir.resolve("bmg-samples.jar");
        try (OutputStream file = Files.newOutputStream(jar); JarOutputStream out = new JarOutputStream(file)) {
            for (String classFile : CLASS_FILES) {
                out.putNextEntry(new JarEntry(classFile));
                // The jar gets the compiled bytes under the same relative names.
                out.write(Files.readAllBytes(classes.resolve(classFile)));
            }
        }
        String classPath = System.getProperty("java.class.path");
        // The util reads the java.class.path property, so appending the jar here makes it visible;
        // the finally block restores the old value.
        System.setProperty("java.class.path", classPath + File.pathSeparator + jar);
        try {
            Map<String, List<String>> classPaths = ClassPathGettingUtil.getClassPathByFileNames(List.of("bmg-samples.jar"));
            // A jar is keyed by its parent directory and listed by file name.
            assertEquals(Map.of(dir.toString(), List.of("bmg-samples.jar")), classPaths);
            assertSamplePlugins(ExtensionScannerAPI.tenantScanner(dir.toString(), classPaths.get(dir.toString())));
            System.setProperty("java.class.path", classPath + File.pathSeparator + "bmg-samples.jar");
            // A relative class-path entry with no directory maps to the key ".".
            assertEquals(Map.of(".", List.of("bmg-samples.jar")), ClassPathGettingUtil.getClassPathByFileNames(List.of("bmg-samples.jar")));
        } finally {
            System.setProperty("java.class.path", classPath);
        }
    }
}
