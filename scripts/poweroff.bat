@rem poweroff.bat: run by SystemUtils.shutDownForLinux on Windows, from the working directory: shuts the machine down.
shutdown /s /t 0
