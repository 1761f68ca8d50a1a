// Stand-in for the Eclipse workspace under the platform (outside component): IProject, IFolder and IFile proxies over a folder on disk.
package com.dravera.pas.platform.logic.resources;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/** One resource: the project folder itself (rel "") or a file/folder at a project-relative path. */
public final class FolderWorkspace implements InvocationHandler {
    private final Path root;
    private final String rel;
    private final Class<? extends IResource> kind;

    private FolderWorkspace(Path root, String rel, Class<? extends IResource> kind) {
        this.root = root;
        this.rel = rel;
        this.kind = kind;
    }

    /** The project named after the folder. */
    public static IProject project(Path folder) {
        return (IProject) make(folder.toAbsolutePath().normalize(), "", IProject.class);
    }

    private static IResource make(Path root, String rel, Class<? extends IResource> kind) {
        return (IResource) Proxy.newProxyInstance(IResource.class.getClassLoader(), new Class<?>[] { kind },
                new FolderWorkspace(root, rel, kind));
    }

    private IResource child(Object path, Class<? extends IResource> childKind) {
        String sub = path.toString().replace('\\', '/').replaceAll("^/+|/+$", "");
        return make(root, rel.isEmpty() ? sub : rel + "/" + sub, childKind);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Path file = rel.isEmpty() ? root : root.resolve(rel);
        String projectName = root.getFileName().toString();
        switch (method.getName()) {
        case "equals":
            return args[0] != null && Proxy.isProxyClass(args[0].getClass())
                    && Proxy.getInvocationHandler(args[0]) instanceof FolderWorkspace o && o.root.equals(root)
                    && o.rel.equals(rel) && o.kind == kind;
        case "hashCode":
            return Objects.hash(root, rel);
        case "toString":
            return kind.getSimpleName() + " /" + projectName + (rel.isEmpty() ? "" : "/" + rel);
        case "getName":
            return rel.isEmpty() ? projectName : rel.substring(rel.lastIndexOf('/') + 1);
        case "getFileExtension":
            String name = file.getFileName().toString();
            return name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : null;
        case "getFullPath":
            return new org.eclipse.core.runtime.Path("/" + projectName + (rel.isEmpty() ? "" : "/" + rel));
        case "getProjectRelativePath":
            return new org.eclipse.core.runtime.Path(rel);
        case "getLocation", "getRawLocation":
            return new org.eclipse.core.runtime.Path(file.toString());
        case "getLocationURI":
            return file.toUri();
        case "getType":
            return kind == IFile.class ? IResource.FILE : kind == IFolder.class ? IResource.FOLDER : IResource.PROJECT;
        case "getProject":
            return make(root, "", IProject.class);
        // An Eclipse project's parent is the workspace root, but here a project (empty rel) gives
        // null.
        case "getParent":
            return rel.isEmpty() ? null
                    : rel.contains("/") ? make(root, rel.substring(0, rel.lastIndexOf('/')), IFolder.class)
                    : make(root, "", IProject.class);
        // This checks the disk directly, whereas Eclipse answers from its workspace tree, which
        // can differ from the disk until it is refreshed.
        case "exists":
            return Files.exists(args == null || args.length == 0 ? file : file.resolve(args[0].toString()));
        case "isAccessible", "isOpen":
            return Files.exists(file);
        case "getFile":
            return child(args[0], IFile.class);
        case "getFolder":
            return child(args[0], IFolder.class);
        case "members":
            try (Stream<Path> list = Files.list(file)) {
                List<IResource> members = list.sorted()
                        .map(p -> child(p.getFileName(), Files.isDirectory(p) ? IFolder.class : IFile.class)).toList();
                return members.toArray(new IResource[0]);
            }
        case "getContents":
            if (!Files.isRegularFile(file)) {
                throw new CoreException(new Status(IStatus.ERROR, "platform", "Resource does not exist: " + file));
            }
            return Files.newInputStream(file);
        // Flags and monitor are ignored. Eclipse fails to create a resource that exists or to set
        // contents of a missing file, but this overwrites or creates, and makes the parent folders
        // too.
        case "create", "setContents":
            Object content = args != null && args.length > 0 ? args[0] : null;
            write(file, content instanceof byte[] bytes ? new ByteArrayInputStream(bytes) : content instanceof InputStream in ? in : null);
            return null;
        // The files are always removed from disk, even where Eclipse's IProject.delete with
        // deleteContent false would keep them.
        case "delete":
            if (Files.exists(file)) {
                try (Stream<Path> walk = Files.walk(file)) {
                    for (Path p : walk.sorted(Comparator.reverseOrder()).toList()) {
                        Files.delete(p);
                    }
                }
            }
            return null;
        // The fixed UTF-8 skips the content, parent and workspace settings that Eclipse consults.
        case "getCharset":
            // only a charset set on the resource itself counts when implicit ones are excluded
            return args != null && args.length == 1 && Boolean.FALSE.equals(args[0]) ? null : "UTF-8";
        // No markers are kept, so unlike Eclipse this never finds one.
        case "findMarkers":
            return new IMarker[0];
        // Every other method, createMarker among them, gives false, 0 or null instead of doing
        // what Eclipse does.
        default:
            return defaultValue(method.getReturnType());
        }
    }

    private void write(Path file, InputStream in) throws CoreException {
        try {
            if (kind == IFile.class) {
                Files.createDirectories(file.getParent());
                Files.copy(in != null ? in : InputStream.nullInputStream(), file, StandardCopyOption.REPLACE_EXISTING);
            } else {
                Files.createDirectories(file);
            }
        } catch (IOException e) {
            throw new CoreException(new Status(IStatus.ERROR, "platform", e.getMessage(), e));
        }
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) {
            return false;
        }
        if (type == int.class) {
            return 0;
        }
        return type == long.class ? (Object) 0L : null;
    }
}
